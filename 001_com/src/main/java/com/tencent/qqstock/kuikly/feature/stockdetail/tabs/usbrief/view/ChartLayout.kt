/*
 * Converts chart indices and values to drawing coordinates, scaling the cgbl and price series
 * separately into one padded plot area.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.StockDetailStockHolderItem

internal class ChartLayout(
    val data: List<StockDetailStockHolderItem>,
    val cgblValues: List<Float>,
    val priceValues: List<Float>,
    val cgblMin: Float, 
    val cgblMax: Float, 
    val priceMin: Float, 
    val priceMax: Float, 
    val hasPriceData: Boolean,
    val padL: Float, 
    val padR: Float, 
    val padT: Float, 
    val padB: Float, 
    val chartW: Float, 
    val chartH: Float
) {
    /**
     * The minimum lands at padT + chartH and the maximum at padT; e.g. min 0, max 10, padT 5,
     * chartH 100 and v 5 give 55.
     */
    fun yForCgbl(v: Float) = padT + chartH - (v - cgblMin) / (cgblMax - cgblMin) * chartH
    fun yForPrice(v: Float) = padT + chartH - (v - priceMin) / (priceMax - priceMin) * chartH
    /**
     * A single point is centred; otherwise index 0 sits at padL and the last index at padL +
     * chartW.
     */
    fun xForIndex(i: Int) = if (data.size == 1) padL + chartW / 2f else padL + chartW / (data.size - 1).toFloat() * i
}
