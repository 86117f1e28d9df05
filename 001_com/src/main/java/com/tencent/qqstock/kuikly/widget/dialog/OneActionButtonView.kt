/*
 * Builds the single-button footer: a line view, then a 48-unit row holding the first configured
 * button. It relies on OneActionButtonCondition holding, since get(0) throws on an empty list.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OneActionButtonView(
    private val ctx: QSAlertDialogView
) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        //line
        ctx.createLineView(false)(it)
        //button group
        it.View {
            attr {
                flexDirectionRow()
                // The height is density-scaled, matching the two-button row.
                height(ctx.scaleForDensity(48f))
                justifyContentSpaceBetween()
            }
            ctx.createActionButton(
                ctx.attr.actionButtonsAttrs.get(0),
                1
            )(this)
        }
    }
}
