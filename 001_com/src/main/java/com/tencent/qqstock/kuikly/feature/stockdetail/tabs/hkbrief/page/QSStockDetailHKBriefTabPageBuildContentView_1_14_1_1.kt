/*
 * Sets the buy-back view's list from the brief. Unlike the executives and dividends builders, it
 * passes no fold flag, and a null brief gives a null list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefBuyBackViewAttr

internal class QSStockDetailHKBriefTabPageBuildContentView_1_14_1_1(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefBuyBackViewAttr, Unit> {

    override fun invoke(attr: HKBriefBuyBackViewAttr) {
        attr.huigouList = page.briefData?.huigou
    }
}
