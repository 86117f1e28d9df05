/*
 * Applies LockScreenInfoTextAttr to the text view, which keeps the info link's label and style in
 * one place.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextView

internal class LockScreenInfoText (
    private val page: QSStockDetailTipsConfigPage
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(LockScreenInfoTextAttr(page))
    }
}
