/*
 * Copies one price level's fields, plus the page's stock code, into a row view's attributes, and
 * stretches the row along the list's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.Level2FenJiaItemData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk.FenjiaDetailItemViewAttr

/**
 * 分价项属性
 */
internal class FenjiaDetailItemAttrBlock(
    private val page: FenJiaDetailPage,
    private val item: Level2FenJiaItemData
) : (FenjiaDetailItemViewAttr) -> Unit {
    override fun invoke(attr: FenjiaDetailItemViewAttr) {
        attr.alignSelfStretch()
        attr.stockCode = page.stockCode
        attr.bargainPrice = item.bargainPrice
        attr.volume = item.volume
        attr.bidRate = item.bidRate
        attr.proportion = item.proportion
        attr.buyVolume = item.buyVolume
        attr.sellVolume = item.sellVolume
        attr.midVolume = item.midVolume
        // The max deal values come from the page, not the item, so every row gets the same
        // page-wide maximum.
        attr.maxDeal = page.fenjiaMaxDeal
        attr.maxDealStr = page.fenjiaMaxDealStr
    }
}
