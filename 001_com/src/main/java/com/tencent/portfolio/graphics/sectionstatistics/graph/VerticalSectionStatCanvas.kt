/*
 * Singleton state for the vertical section-statistics canvas: the current stock, coordinate,
 * K-line tab, active shape and re-render callback. It starts with no stock, no shape, no callback
 * and the day tab.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.paint.board.PaintBoard
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCfgMgr
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCoordinate

/**
 * 区间统计的数据、绑定信息
 */
object VerticalSectionStatCanvas : BaseSectionStatCanvas() {
    override var stockData: BaseStockData? = null
    override var coordinate = SectionStatCoordinate()
    override var tabNameEnum = TabNameEnum.KLINE_DAY
    override var statShape: SectionStatShape? = null
    override var canvasRender: PaintBoard.IReRender? = null

    /**
     * Reports VERTICAL, which is the key used for config and canvas lookups by orientation.
     */
    override fun orientation() = SectionStatCfgMgr.ORIENTATION.VERTICAL
}
