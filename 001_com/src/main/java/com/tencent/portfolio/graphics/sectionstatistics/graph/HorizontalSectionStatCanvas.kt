/*
 * Singleton that holds the horizontal-orientation state used by BaseSectionStatCanvas. Every
 * overridden field is @Volatile, so a write on one thread is seen by reads on others. It starts on
 * the day kline tab with an empty coordinate and no shape, stock data or renderer.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.paint.board.PaintBoard
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCfgMgr
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCoordinate

object HorizontalSectionStatCanvas : BaseSectionStatCanvas() {

    override fun orientation() = SectionStatCfgMgr.ORIENTATION.HORIZONTAL
    @Volatile
    override var tabNameEnum: TabNameEnum = TabNameEnum.KLINE_DAY
    @Volatile
    override var coordinate: SectionStatCoordinate = SectionStatCoordinate()
    @Volatile
    override var statShape: SectionStatShape? = null
    @Volatile
    override var stockData: BaseStockData? = null
    @Volatile
    override var canvasRender: PaintBoard.IReRender? = null
}
