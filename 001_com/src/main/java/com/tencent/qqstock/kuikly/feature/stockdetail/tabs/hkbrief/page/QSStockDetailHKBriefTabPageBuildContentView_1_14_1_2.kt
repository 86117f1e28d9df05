/*
 * Binds the buy-back view's two tap callbacks to the page's handlers. Each inline lambda captures
 * the page and passes no arguments.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefBuyBackViewEvent

internal class QSStockDetailHKBriefTabPageBuildContentView_1_14_1_2(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefBuyBackViewEvent, Unit> {

    override fun invoke(event: HKBriefBuyBackViewEvent) {
        event.onDetailClick = {
            page.onBuyBackDetailClick()
        }
        // The info tap goes to a different page handler than the detail tap.
        event.onInfoClick = {
            page.onBuyBackInfoClick()
        }
    }
}
