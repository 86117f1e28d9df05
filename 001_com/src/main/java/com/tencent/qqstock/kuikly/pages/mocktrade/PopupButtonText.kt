/*
 * Configures the popup button's text view by applying PopupButtonTextAttr, which supplies its
 * label, size and color.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class PopupButtonText(private val home: MockTradeHome) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(PopupButtonTextAttr(home))
    }
}
