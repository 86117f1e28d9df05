/*
 * Renders one child View per action button attribute, each holding a line view and then the
 * button, both built by the dialog's helpers with the entry's list position as the button index.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View

internal class ActionButtonsList(
    private val ctx: QSAlertDialogView
) : Function1<ConditionView, Unit> {
    override fun invoke(it: ConditionView) {
        it.vfor({ ctx.attr.actionButtonsAttrs }) { buttonTitleAttr ->
            View {
                ctx.createLineView(false)(this)
                ctx.createActionButton(
                    buttonTitleAttr,
                    ctx.attr.actionButtonsAttrs.indexOf(buttonTitleAttr)
                )(this)
            }
        }
    }
}
