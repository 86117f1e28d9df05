/*
 * ImageView builder that attaches a fresh MarketIconAttr bound to the owning cell each time it
 * runs.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.ImageView

/**
 * 市场图标组件
 * 功能：显示股票所属市场的图标（见 MarketIconAttr）。
 */
class MarketIconView(private val ctx: SearchStockCellView) : (ImageView) -> Unit {
    override fun invoke(target: ImageView) {
        target.attr(
            MarketIconAttr(ctx)
        )
    }
}
