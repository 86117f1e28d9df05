/*
 * Builds an alert dialog's body as a function applied to a DivView, reading all state from the
 * owning QSAlertDialogView. It applies the content attributes, adds the blur only when
 * ContentViewIsNotIOS holds, then adds the column and picks one button layout.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addColumn

internal class AlertDialogContent(
    val owner: QSAlertDialogView,
) : (DivView) -> Unit {
    override fun invoke(params: DivView) {
        params.attr(ContentViewAttr(owner))
        params.vif(
            ContentViewIsNotIOS(owner),
            AlertBlurVif,
        )
        params.addColumn(AlertDialogColumn(owner))
        // Only one of the three button layouts renders. The velseif and velse below chain onto
        // this vif, so the three calls must stay together and in this order.
        params.vif(
            OneActionButtonCondition(owner),
            OneActionButtonView(owner),
        )
        params.velseif(
            TwoActionButtonsCondition(owner),
            TwoActionButtonsView(owner),
        )
        params.velse(
            ActionButtonsList(owner),
        )
    }
}
