/*
 * Builds the two-button footer: a line view above a 48-unit row that spreads out the first button,
 * a separating line view created with true, and the second button. It needs at least two entries,
 * which TwoActionButtonsCondition checks.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class TwoActionButtonsView(
    private val ctx: QSAlertDialogView
) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        //line
        ctx.createLineView(false)(it)
        //button group
        it.View {
            attr {
                flexDirectionRow()
                height(ctx.scaleForDensity(48f))
                justifyContentSpaceBetween()
            }
            // Indices 0 and 1 match each button's position in the list.
            ctx.createActionButton(
                ctx.attr.actionButtonsAttrs.get(0),
                0
            )(this)
            //line
            ctx.createLineView(true)(this)
            ctx.createActionButton(
                ctx.attr.actionButtonsAttrs.get(1),
                1
            )(this)
        }
    }
}
