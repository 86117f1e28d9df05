/*
 * Configures its div by applying ButtonsTopAttr, built from the same alert view.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.views.DivView

internal class ButtonsTopView(private val alertView: QSUIAlertView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ButtonsTopAttr(alertView))
    }
}
