/*
 * Adds the lower-limit row and then its divider to the given container.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View

/**
 * 低限值行（有数据时展示），下方接一条分隔线。
 */
internal class LowLimitRowVif(private val page: StockDetailETFSubDetailPage) : (ViewContainer<*, *>) -> Unit {
    override fun invoke(ctx: ViewContainer<*, *>) {
        // The call order sets the vertical order, so the divider always sits under the row.
        ctx.View(LowLimitRowView(page))
        ctx.View(LowLimitDividerView(page))
    }
}
