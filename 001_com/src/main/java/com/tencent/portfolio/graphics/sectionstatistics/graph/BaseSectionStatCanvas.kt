/*
 * Holds, for one screen orientation, the interval-statistics shape drawn over a chart and the
 * state needed to build it. Each create method maps the register id to a tab and asks that
 * orientation's config data to build a section from the stock data. It returns a shape only when
 * the data is valid and the coordinate has a rect. newStatView stores that shape and requests a
 * redraw. Changing tab, removing or destroying clears the config data and drops the shape. The
 * companion hands out one of two singleton subclasses, so all callers of one orientation share the
 * same state.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph

import android.graphics.Canvas
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.graphics.paint.board.PaintBoard
import com.tencent.portfolio.graphics.paint.data.protocol.TabNameEnum
import com.tencent.portfolio.graphics.paint.tools.TabTransformTool
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCfgMgr
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatConfigData
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCoordinate

abstract class BaseSectionStatCanvas {

    abstract fun orientation(): SectionStatCfgMgr.ORIENTATION
    abstract var tabNameEnum: TabNameEnum
    abstract var coordinate: SectionStatCoordinate
    abstract var statShape: SectionStatShape?
    abstract var stockData: BaseStockData?
    abstract var canvasRender: PaintBoard.IReRender?


    private fun configData(): SectionStatConfigData = SectionStatCfgMgr.configData(orientation())


    fun onChangeTab(newTabEnum: TabNameEnum) {
        // Only an actual tab change discards the shape; selecting the same tab again keeps it on
        // screen.
        if (tabNameEnum != newTabEnum) {
            removeStatView()
        }
    }

    fun newStatView(registerId: Int) {
        // A null result (no stock data, invalid section data or no rect) leaves any existing shape
        // in place and skips the redraw.
        createSectionStatShape(this.coordinate, registerId)?.apply {
            this@BaseSectionStatCanvas.statShape = this
            this@BaseSectionStatCanvas.canvasRender?.requestRender()
        }
    }

    fun newStatView(registerId: Int, startIdx: Int, endIdx: Int) {
        createSectionStatShapeFromKlineIndex(this.coordinate, registerId, startIdx, endIdx)?.apply {
            this@BaseSectionStatCanvas.statShape = this
            this@BaseSectionStatCanvas.canvasRender?.requestRender()
        }
    }


    fun removeStatView() {
        // The config data is cleared even when no shape exists, but a redraw is requested only if
        // a shape was being shown.
        configData().clear()
        this.statShape?.apply {
            this@BaseSectionStatCanvas.statShape = null
            this@BaseSectionStatCanvas.canvasRender?.requestRender()

        }
    }

    fun createSectionStatShape(
        coordinate: SectionStatCoordinate,
        registerId: Int
    ): SectionStatShape? {
        // tabNameEnum is overwritten before stockData is checked, so the tab changes even when no
        // shape can be built.
        tabNameEnum = TabTransformTool.registerIdToTabEnum(registerId)
        stockData?.apply {
            configData().createDefaultSection(this, this@BaseSectionStatCanvas.tabNameEnum)
            // This return exits createSectionStatShape itself, not just the apply block, so an
            // invalid section yields null.
            if (!configData().dataValid()) return null

            if (coordinate.rect != null) {
                return SectionStatShape(this@BaseSectionStatCanvas, coordinate, registerId, orientation())
            }
        }
        return null
    }


    fun createSectionStatShapeFromKlineIndex(
        coordinate: SectionStatCoordinate,
        registerId: Int,
        startIdx: Int,
        endIdx: Int
    ): SectionStatShape? {
        tabNameEnum = TabTransformTool.registerIdToTabEnum(registerId)
        stockData?.apply {
            // startIdx and endIdx are passed straight to the config data, which decides the
            // section bounds; no range check happens here.
            configData().createSpecifiedSectionFromKlineIndex(
                this,
                this@BaseSectionStatCanvas.tabNameEnum,
                startIdx,
                endIdx
            )
            if (!configData().dataValid()) return null

            if (coordinate.rect != null) {
                return SectionStatShape(this@BaseSectionStatCanvas, coordinate, registerId, orientation())
            }
        }
        return null
    }

    fun createSectionStatShapeFromGraphIndex(
        coordinate: SectionStatCoordinate,
        registerId: Int,
        graphLeftIndex: Int,
        graphRightIndex: Int
    ): SectionStatShape? {
        tabNameEnum = TabTransformTool.registerIdToTabEnum(registerId)
        stockData?.apply {
            // The steps match the kline-index variant; only the config method that builds the
            // section differs.
            configData().createSpecifiedSectionFromGraphIndex(
                this,
                this@BaseSectionStatCanvas.tabNameEnum,
                graphLeftIndex,
                graphRightIndex
            )
            if (!configData().dataValid()) return null

            if (coordinate.rect != null) {
                return SectionStatShape(this@BaseSectionStatCanvas, coordinate, registerId, orientation())
            }
        }
        return null
    }


    fun drawMe(canvas: Canvas) {
        // Draws nothing when no shape is set.
        this.statShape?.drawMe(canvas)
    }

    fun requestRender() {
        this.canvasRender?.requestRender()
    }

    fun onDestroy() {
        // Dropping these references lets the singleton release the stock data and the render
        // callback after the chart is gone.
        stockData = null
        statShape = null
        canvasRender = null
        configData().clear()
    }


    companion object {

        // Picks the shared canvas instance for the given orientation
        fun getByOrientation(orientation: SectionStatCfgMgr.ORIENTATION): BaseSectionStatCanvas {
            return when (orientation) {
                SectionStatCfgMgr.ORIENTATION.HORIZONTAL -> HorizontalSectionStatCanvas
                SectionStatCfgMgr.ORIENTATION.VERTICAL -> VerticalSectionStatCanvas
            }
        }

        /**
         * true gives the vertical canvas and false the horizontal one, matching getByOrientation.
         */
        fun getByVertical(vertical: Boolean): BaseSectionStatCanvas {
            return if (vertical) VerticalSectionStatCanvas
            else HorizontalSectionStatCanvas
        }

    }
}
