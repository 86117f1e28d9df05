/*
 * Builds the fee-structure title by handing the TextView to FeeTitleAttr, which sets all of its
 * styling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.etf.component

import com.tencent.kuikly.core.views.TextView

/** "费率结构" 标题（粗 / 深灰 14） */
internal class FeeTitleText(private val page: StockDetailETFSubDetailPage) : TextViewBuilder {
    override fun invoke(tv: TextView) {
        tv.attr(FeeTitleAttr(page))
    }
}
