/*
 * Adapts the mouse helper to HGraphView. Zoom and drag are run on the view's graph thread through
 * its gesture handler, delayed work goes through TPThreadService, and the wheel step is 2.5 times
 * the base value.
 */
package com.tencent.portfolio.graphics.view

import android.graphics.Rect
import com.tencent.foundation.thread.TPThreadService
import com.tencent.portfolio.graphics.data.GGraphDataRegister

class HorizontalMouseEventHelper(private val hGraphView: HGraphView) :
    BaseMouseEventHelper(hGraphView) {
    /**
     * Truncates the float content rect to whole pixels. It returns null when contentRectF is
     * missing, which makes the base ignore pointer events.
     */
    override fun graphViewRect(): Rect? =
        if (hGraphView.contentRectF != null) Rect(
            hGraphView.contentRectF.left.toInt(),
            hGraphView.contentRectF.top.toInt(),
            hGraphView.contentRectF.right.toInt(),
            hGraphView.contentRectF.bottom.toInt(),
        ) else null

    override fun removeRunnable(runnable: Runnable) {
        TPThreadService.getInst().removeCallback(runnable)
    }

    override fun postRunnableDelayed(
        runnable: Runnable,
        milliseconds: Long,
    ) {
        TPThreadService.getInst().postDelayed(runnable, milliseconds)
    }

    override fun renderZoomEvent(
        newScale: Float,
        orgCenterX: Float,
    ) {
        hGraphView.runOnGraphThread {
            hGraphView.gestureHandler.zoom(newScale, orgCenterX)
        }
    }

    /**
     * Passing -1, -1 to zoom marks the end of the zoom gesture.
     */
    override fun renderZoomEndEvent() {
        hGraphView.runOnGraphThread {
            hGraphView.gestureHandler.zoom(-1f, -1f)
        }
    }

    override fun renderDragEvent(
        from: Float,
        to: Float,
    ) {
        hGraphView.runOnGraphThread {
            hGraphView.gestureHandler.drag(from, to)
        }
        // Called for its effect only; the returned flag is ignored.
        needLoadHistoryDataEvent()
    }

    /**
     * Passing 0, 0 to drag marks the end of the drag.
     */
    override fun renderDragEndEvent() {
        hGraphView.runOnGraphThread {
            hGraphView.gestureHandler.drag(0.0f, 0.0f)
        }
    }

    override fun needLoadHistoryDataEvent(): Boolean = hGraphView.needLoadHistoryData()

    override fun graphType(): Int = hGraphView.gestureHandler.graphInfo.graphType

    /**
     * Type 11 is accepted alongside the registered line, K-line and minute types. Minute graphs
     * can be dragged but fail the zoom check below.
     */
    override fun canDragGraphViewForGraphType(registerId: Int): Boolean =
        GGraphDataRegister.isLineGraph(registerId) || GGraphDataRegister.isKlineGraph(registerId) || GGraphDataRegister.isMinuteGraph(registerId) || 11 == registerId

    override fun canZoomGraphViewForGraphType(registerId: Int): Boolean =
        GGraphDataRegister.isLineGraph(registerId) || GGraphDataRegister.isKlineGraph(registerId) || 11 == registerId

    override fun requestRender() {
        hGraphView.requestRender()
    }

    override fun checkFlingEvent(
        x: Float,
        useTime: Long,
    ) {
    }

    /**
     * Raises the wheel step from 30 to 75 pixels per unit.
     */
    override fun mouseScrollDeltaMultiplier(): Float = 2.5f
}
