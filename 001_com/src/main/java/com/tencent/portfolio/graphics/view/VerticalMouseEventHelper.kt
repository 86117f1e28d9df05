package com.tencent.portfolio.graphics.view

import android.graphics.Rect
import com.tencent.portfolio.graphics.utils.GraphViewHelper

class VerticalMouseEventHelper(private val touchView: VerticalGraphTouch) :
    BaseMouseEventHelper(touchView) {

    /**
     * Null while no gesture callback is attached, which makes the base helper ignore pointer
     * events.
     */
    override fun graphViewRect(): Rect? = touchView.gestureCallback?.contentRect()

    override fun removeRunnable(runnable: Runnable) {
        touchView.removeCallback(runnable)
    }

    override fun postRunnableDelayed(
        runnable: Runnable,
        milliseconds: Long,
    ) {
        touchView.postDelayedCallback(runnable, milliseconds)
    }

    override fun renderZoomEvent(
        newScale: Float,
        orgCenterX: Float,
    ) {
        touchView.gestureCallback?.zoom(newScale, orgCenterX)
    }

    override fun renderZoomEndEvent() {
        // Same -1 end-of-zoom marker as the horizontal helper.
        touchView.gestureCallback?.zoom(-1f, -1f)
    }

    override fun renderDragEvent(
        from: Float,
        to: Float,
    ) {
        touchView.gestureCallback?.drag(from, to)
    }

    override fun renderDragEndEvent() {
        touchView.gestureCallback?.drag(0.0f, 0.0f)
    }

    override fun needLoadHistoryDataEvent(): Boolean = touchView.gestureCallback?.needLoadHistoryData() ?: false

    /**
     * Falls back to type 0 when no gesture callback is attached.
     */
    override fun graphType(): Int = touchView.gestureCallback?.graphType() ?: 0

    override fun canDragGraphViewForGraphType(graphType: Int): Boolean = GraphViewHelper.canDragGraph(graphType)

    override fun canZoomGraphViewForGraphType(graphType: Int): Boolean = GraphViewHelper.canZoomGraph(graphType)

    override fun checkFlingEvent(
        x: Float,
        useTime: Long,
    ) {
    }

    /**
     * Empty: the gesture callback is expected to redraw on its own.
     */
    override fun requestRender() {
    }
}
