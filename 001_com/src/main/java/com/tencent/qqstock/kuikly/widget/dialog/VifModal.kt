/*
 * Conditional branch that renders the alert's modal; it passes attr.inWindow to Modal and fills
 * the modal through ModalAttr.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

internal class VifModal(
    private val ctx: QSUIAlertView
) : (ConditionView) -> Unit {

    override fun invoke(vif: ConditionView) {
        vif.Modal(ctx.attr.inWindow, ModalAttr(ctx))
    }
}
