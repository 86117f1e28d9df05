/*
 * Configures the market badge image: centred on the cross axis, sized through gear-3 scaling,
 * corner radius 1, with the icon looked up by QSMarketType.getMarketIcon from the stock's code and
 * type.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.common.model.QSMarketType

/**
 * 市场图标属性
 * 样式逻辑：
 * 1. 尺寸：宽 13、高 10，经 scaleLimitedGear3 缩放；圆角 1；
 * 2. 图标来源：根据股票代码和类型通过 QSMarketType.getMarketIcon 获取市场图标。
 */
class MarketIconAttr(private val ctx: SearchStockCellView) : (ImageAttr) -> Unit {
    override fun invoke(target: ImageAttr) {
        target.alignSelfCenter()

        target.size(
            width = ctx.scaleLimitedGear3(13f),
            height = ctx.scaleLimitedGear3(10f),
        )

        target.borderRadius(1f)
        // 核心：根据股票代码和类型匹配市场图标
        ctx.attr.stock?.let { item ->
            val marketIcon = ImageUri.a(
                QSMarketType.getMarketIcon(item.stockCode, item.stockType)
            )
            // Reached only when the cell has a stock; without one, no icon lookup happens and only
            // alignment, size and radius apply.
            target.a(marketIcon)
        }
    }
}
