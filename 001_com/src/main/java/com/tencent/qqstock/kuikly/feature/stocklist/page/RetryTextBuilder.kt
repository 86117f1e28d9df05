/*
 * Turns a text view into the retry control by applying page-bound attributes from
 * RetryTextAttrBuilder, then click events from RetryTextEventBuilder.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.TextView

internal class RetryTextBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (TextView) -> Unit {

    override fun invoke(retryText: TextView) {
        retryText.attr(RetryTextAttrBuilder(page))
        retryText.event(RetryTextEventBuilder(page))
    }
}
