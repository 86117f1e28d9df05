/*
 * Configures its div by applying VerticalDividerAttr, built from the same alert view.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

internal class VerticalDividerView(private val alertView: QSUIAlertView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(VerticalDividerAttr(alertView))
    }
}
