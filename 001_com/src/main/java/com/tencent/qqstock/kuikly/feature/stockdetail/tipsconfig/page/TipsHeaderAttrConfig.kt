/*
 * Copies the stock name, latest price and change percent from the page into the header's
 * attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component.TipsConfigHeaderAttr

/**
 * 股票信息头部组件 - 属性配置类
 */
internal class TipsHeaderAttrConfig(private val ctx: QSStockDetailTipsConfigPage) : (TipsConfigHeaderAttr) -> Unit {
    override fun invoke(attr: TipsConfigHeaderAttr) {
        attr.stockName = ctx.stockName
        attr.latestPrice = ctx.latestPrice
        attr.priceUDPercent = ctx.priceUDPercent
        // Any minus sign marks a fall, so "-0.85%" gives isUp false and "+1.20%" gives true.
        attr.isUp = !ctx.priceUDPercent.contains("-")
    }
}
