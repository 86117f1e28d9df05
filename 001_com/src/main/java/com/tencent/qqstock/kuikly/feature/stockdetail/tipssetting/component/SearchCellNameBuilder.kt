/*
 * Applies SearchCellNameAttrs to a text view, so the name's text, size, colour and line limit all
 * come from that block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult

/** 搜索 item 股票名称文本 */
internal class SearchCellNameBuilder(
    private val item: SearchStockResult,
    private val searchView: SearchStockView,
) : (TextView) -> Unit {
    override fun invoke(tv: TextView) {
        tv.attr(SearchCellNameAttrs(item, searchView))
    }
}
