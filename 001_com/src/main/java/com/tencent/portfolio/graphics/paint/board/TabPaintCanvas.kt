/*
 * Holds one stock's drawing state for one graph tab: a graph coordinate that stays for the life of
 * the object, the tab's graph data and access to the shapes. It keeps no shape list; each call
 * looks the shapes up in ShapeManager by stock code and tab id, and does nothing when no entry is
 * found.
 */
package com.tencent.portfolio.graphics.paint.board

import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.data.ShapeManager
import com.tencent.portfolio.graphics.paint.data.StockShapeInfo
import com.tencent.portfolio.graphics.paint.data.StockTabShapeInfo
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.graphics.paint.shape.Shape

/**
 * 个股绘图时 某个tab下的数据
 */
class TabPaintCanvas(
    val graphTab: TabNameEnum,
    val stockCode: String,
) {
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var graphData: Any //图形界面的data部分

    val coordinate: GraphCoordinate = GraphCoordinate()

    fun getStockTabShapeInfo(): StockTabShapeInfo? {
        val stockShapeInfo: StockShapeInfo = ShapeManager.getStockShapeInfo(stockCode) ?: return null
        return stockShapeInfo.getTabShapeInfo(graphTab.tabId)
    }

    // 数据由ShapeManager管理，此处不做处理
    fun setStockTabShapeInfo(value: StockTabShapeInfo?) {}

    /**
     * 重新计算操作点在屏幕绘图的坐标，并重建各shape的element
     */
    fun reCalculateOpPointPosition() {
        val stockTabShapeInfo: StockTabShapeInfo? = getStockTabShapeInfo()
        if (stockTabShapeInfo != null) {
            val shapeList = stockTabShapeInfo.getShapeList()
            for (shape in shapeList) {
                // Locks each shape so that recalculating positions and rebuilding elements are not
                // interleaved with other blocks synchronized on the same shape.
                synchronized(shape) {
                    shape.calculateOpPointPosition()
                    shape.createElements()
                }

            }
        }
    }

    /**
     * Only sets visible on each shape; it does not request a redraw.
     */
    fun setAllShapeVisible() {
        val stockTabShapeInfo: StockTabShapeInfo? = getStockTabShapeInfo()
        if (stockTabShapeInfo != null) {
            val shapeList = stockTabShapeInfo.getShapeList()
            for (shape in shapeList) {
                shape.visible = true
            }
        }
    }

    companion object {
        private const val TAG = "Paint.TAB_CANVS"
    }
}
