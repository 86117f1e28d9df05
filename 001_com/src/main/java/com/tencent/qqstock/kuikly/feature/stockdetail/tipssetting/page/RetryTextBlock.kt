/*
 * Applies RetryTextAttrBlock to the retry text view, building that block for the page on each
 * call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.TextView

internal class RetryTextBlock(
    private val page: QSStockTipsSettingPage
) : Function1<TextView, Unit> {
    override fun invoke(textView: TextView) {
        textView.attr(RetryTextAttrBlock(page))
    }
}
