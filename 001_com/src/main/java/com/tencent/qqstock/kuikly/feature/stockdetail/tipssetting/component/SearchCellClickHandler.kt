/*
 * Handles a tap on a stock cell. It records a tracking event carrying the stock code, and the
 * event code depends on whether the cell is a self-selected stock or a search result. It then
 * reports the stock's code, name and type to onStockSelected.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.base.trackEventWithParams
import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.SearchStockResult

/** 选股面板内 Cell 点击埋点 */
internal class SearchCellClickHandler(
    private val isSelfStock: Boolean,
    private val searchView: SearchStockView,
    private val item: SearchStockResult,
) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        val code = if (isSelfStock) {
            "jichu.xtsz_gupiaotixingshezhi.stockpricetips_search_selfpicking_stock_click"
        } else {
            "jichu.xtsz_gupiaotixingshezhi.stockpricetips_search_result_click"
        }
        searchView.pager.trackEventWithParams(code, "stockCode" to item.stockCode)
        // This runs after tracking; when onStockSelected is null, the tap is only tracked.
        searchView.event.onStockSelected?.invoke(item.stockCode, item.stockName, item.stockType)
    }
}
