/*
 * Builds the PE valuation chart from a model after the base class has handled it. It copies the PE
 * percentiles, takes the latest PE from the last point, and builds a graph with padded bounds and
 * a rank map from the same list. A null model or list leaves these fields unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.ETFDepthEvaluationModal
import kotlin.math.max
import kotlin.math.min

internal class EvaluationPEModal(title: String) : ETFDepthEvaluationViewModel(title) {
    override fun switchCurData(data: ETFDepthEvaluationModal?) {
        super.switchCurData(data)
        data?.let { model ->
            nowPercent = model.nowTantilePE * 100.0
            value30 = model.tantile30PE
            value70 = model.tantile70PE
            model.list?.let { list ->
                list.lastOrNull()?.let { lastItem ->
                    nowValue = lastItem.stockPE
                }
                var minValue = 0.0
                var maxValue = 0.0
                var i = 0
                val lineData = ArrayList<LineItem>()
                list.forEach { item ->
                    val value = item.stockPE
                    val date = item.date ?: ""
                    // The first point seeds both bounds so the 0.0 start never counts: PE values
                    // 12, 9, 15 give 9 and 15.
                    if (i++ == 0) {
                        minValue = value
                        maxValue = value
                    } else {
                        minValue = min(minValue, value)
                        maxValue = max(maxValue, value)
                    }
                    lineData.add(LineItem(date, value))
                }
                // Rank of each date when the points are ordered by value
                var indexMap = mutableMapOf<String, Int>()
                // Points sharing a date keep only the highest rank.
                lineData.sortedBy { it.ratio }.forEachIndexed { index, lineItem ->
                    indexMap[lineItem.date] = index
                }
                valueMax = maxValue
                valueMin = minValue

                // A tenth of the range pads each side, so 9 to 15 plots from about 8.4 to 15.6. If
                // every value is equal, max equals min.
                val max = maxValue + (maxValue - minValue) * 0.1f
                val min = minValue - (maxValue - minValue) * 0.1
                graphModel = GraphModel(lineData, max, min, indexMap)
            }
        }
    }
}
