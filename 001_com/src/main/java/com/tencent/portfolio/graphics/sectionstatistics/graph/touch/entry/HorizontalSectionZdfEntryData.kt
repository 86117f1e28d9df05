/*
 * Process-wide singleton holding mutable state for the horizontal section: a RectF, start and end
 * indices, a validity flag and the stock.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.touch.entry

import android.graphics.RectF

import com.tencent.portfolio.common.data.BaseStockData

object HorizontalSectionZdfEntryData {
    var mRectf: RectF = RectF()
    var startIdx = 0
    var endIdx = 0
    var dataValid = false
    var baseStockData: BaseStockData? = null
}
