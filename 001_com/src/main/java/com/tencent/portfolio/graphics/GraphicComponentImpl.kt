/*
 * Implements GraphicComponent on top of the paint-shape store. The tab index comes from parsing a
 * settings key, and per-stock tab records are stored, read for their timestamp and removed through
 * ShapeManager.
 */
package com.tencent.portfolio.graphics

import com.example.libinterfacemodule.modules.graphic.GraphicComponent
import com.tencent.portfolio.graphics.paint.data.ShapeManager
import com.tencent.portfolio.graphics.paint.data.parser.PaintShapeDataParser

class GraphicComponentImpl: GraphicComponent {
    override fun init() {
    }

    override fun getGraphicIndex(subSettingsKey: String): Int {
        return PaintShapeDataParser.tabIdFromShapeKey(subSettingsKey)
    }

    override fun setGraphicIndex(stockCode: String, position: Int) {
        ShapeManager.storeShapeInfo(stockCode, position, null)
    }

    override fun getGraphicTimestamp(stockCode: String, position: Int): Long {
        val stockShapeInfo = ShapeManager.getStockShapeInfo(stockCode)
        // Gives -1 when the stock has no record or has no tab at that position.
        return stockShapeInfo?.getTabShapeInfo(position)?.timeStamp ?: -1
    }

    override fun resetGraphic(stockCode: String, position: Int) {
        // An unknown stock code gives null, so nothing is removed.
        val stockShapeInfo = ShapeManager.shapeInfoMap[stockCode]
        stockShapeInfo?.removeTab(position)
    }

}
