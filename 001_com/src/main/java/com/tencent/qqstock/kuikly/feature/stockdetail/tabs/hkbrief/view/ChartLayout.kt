/*
 * Maps holding-ratio and price series onto pixel coordinates inside a padded chart area.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefInstitutionHoldingItemModel

internal class ChartLayout(
    val data: List<HKBriefInstitutionHoldingItemModel>,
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
     * Screen y grows downward, so cgblMin maps to padT + chartH and cgblMax maps to padT; with
     * padT 10, chartH 100 and range 0..50, the value 25 gives 60.
     */
    fun yForCgbl(v: Float): Float =
        padT + chartH - ((v - cgblMin) / (cgblMax - cgblMin)) * chartH

    /**
     * Price uses its own range, so both series share the same height on independent scales.
     */
    fun yForPrice(v: Float): Float =
        padT + chartH - ((v - priceMin) / (priceMax - priceMin)) * chartH

    /** A single point is centered horizontally; otherwise points are spread evenly across the chart width. */
    fun xForIndex(i: Int): Float {
        // With padL 20, chartW 300 and four points, x is 20, 120, 220 and 320.
        return if (data.size == 1) padL + chartW / 2f else padL + chartW / (data.size - 1) * i
    }
}
