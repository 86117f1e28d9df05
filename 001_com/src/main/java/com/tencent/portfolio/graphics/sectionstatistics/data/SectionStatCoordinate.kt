/*
 * Mutable record of one chart layout: the drawing rect, the data object, the x step per item, the
 * total and visible item counts, and the first visible index with its centre x. update() replaces
 * all seven fields in one call.
 */
package com.tencent.portfolio.graphics.sectionstatistics.data

import android.graphics.RectF

class SectionStatCoordinate {
    var rect: RectF? = null
    var graphData: Any? = null
    var stepX = 0F
    var fullCnt = 0
    var showCnt = 0
    var startPointIndex = 0
    var startPointCenterX = 0F

    fun update(graphData: Any, rect: RectF, stepX: Float, fullCnt: Int, showCnt: Int, startPointIndex: Int, startPointCenterX: Float) {
        this.graphData = graphData
        this.rect = rect
        this.stepX = stepX
        this.fullCnt = fullCnt
        this.showCnt = showCnt
        this.startPointIndex = startPointIndex
        this.startPointCenterX = startPointCenterX
    }
}
