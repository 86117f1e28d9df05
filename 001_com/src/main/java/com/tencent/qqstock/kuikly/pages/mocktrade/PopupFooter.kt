/*
 * Configures the popup's footer text view by applying FundsLabelAttr, bound to the page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class PopupFooter(private val home: MockTradeHome) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(FundsLabelAttr(home))
    }
}
