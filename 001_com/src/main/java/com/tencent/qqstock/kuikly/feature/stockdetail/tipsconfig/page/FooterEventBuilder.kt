/*
 * Attaches a click listener to the footer that sends each click to the page's save action through
 * SaveClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivEvent

internal class FooterEventBuilder(
    private val page: QSStockDetailTipsConfigPage
) : Function1<DivEvent, Unit> {
    override fun invoke(it: DivEvent) {
        it.click(SaveClickHandler(page))
    }
}
