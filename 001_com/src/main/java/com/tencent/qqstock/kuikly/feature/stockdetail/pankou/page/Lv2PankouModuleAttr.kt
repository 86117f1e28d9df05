/*
 * Copies the page's stock identity, membership flags, order-book state and screen height into the
 * Level2 pankou view's attributes. Most values come from page.dataProvider, so the view renders
 * data that the page owns.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data.BaseStockData
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs.Lv2PankouModuleViewAttr

/** FenJiaDaDanPage 内部组件 — Lv2PankouModuleAttr */
internal class Lv2PankouModuleAttr(private val page: FenJiaDaDanPage) : (Lv2PankouModuleViewAttr) -> Unit {
    override fun invoke(p1: Lv2PankouModuleViewAttr) {
    p1.alignSelfStretch()
    // stockCode and the membership flags are copied as they are. Both canUseLevel2 and
    // isLevel2Member reach the view, so the view can tell the two states apart.
    p1.stockCode = page.stockCode
    p1.yesterdayPrice = page.dataProvider.yesterdayPrice
    p1.isLevel2Member = page.isLevel2Member
    p1.canUseLevel2 = page.canUseLevel2
    // BaseStockData falls back to a yesterday price of 0.0 when the provider's value is null. The
    // yesterdayPrice attribute set above keeps the null.
    p1.stockData = BaseStockData(
        page.stockCode,
        page.stockName,
        yesterdayPrice = page.dataProvider.yesterdayPrice ?: 0.0
    )

    // 设置盘口数据
    p1.positionData = page.dataProvider.positionData
    // 从 page.dataProvider.status 获取盘口状态
    p1.status = page.dataProvider.status

    // 设置买卖盘档位数据
    p1.buyOrderQueue = page.dataProvider.buyOrderQueue
    p1.sellOrderQueue = page.dataProvider.sellOrderQueue

    // 设置选中的买卖档位索引
    p1.selectedBuyPos = page.dataProvider.selectedBuyPos
    p1.selectedSellPos = page.dataProvider.selectedSellPos

    // 设置屏幕高度
    p1.screenHeight = page.pagerData.pageViewHeight
    }
}
