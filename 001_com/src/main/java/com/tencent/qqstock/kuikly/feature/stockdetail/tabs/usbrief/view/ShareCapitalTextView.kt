/*
 * Applies ShareCapitalTextAttr to a text view, which gives it the section heading text and its
 * styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.TextView

internal class ShareCapitalTextView(
    private val view: USBriefStockHolderView,
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(ShareCapitalTextAttr(view))
    }
}
