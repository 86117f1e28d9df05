/*
 * Adapts the mouse helper to VerticalGraphTouch. Every operation is forwarded to
 * guestureRectCallback, delays use the view's own message queue, and a null callback turns each
 * call into a no-op or a default value.
 */
package com.tencent.portfolio.graphics.view

import android.graphics.Rect
import com.tencent.portfolio.graphics.utils.GraphViewHelper

class VerticalMouseEventHelper(private val touchView: VerticalGraphTouch) :
    BaseMouseEventHelper(touchView) {

    /**
     * When the callback is null the rect is null, so the base ignores pointer events.
     */
    override fun graphViewRect(): Rect? = touchView.guestureRectCallback?.getContentRect()

    override fun removeRunnable(runnable: Runnable) {
        touchView.removeCallbacks(runnable)
    }

    override fun postRunnableDelayed(
        runnable: Runnable,
        milliseconds: Long,
    ) {
        touchView.postDelayed(runnable, milliseconds)
    }

    override fun renderZoomEvent(
        newScale: Float,
        orgCenterX: Float,
    ) {
        touchView.guestureRectCallback?.onZoom(newScale, orgCenterX)
    }

    override fun renderZoomEndEvent() {
        // Passing -1, -1 to onZoom marks the end of the zoom.
        touchView.guestureRectCallback?.onZoom(-1f, -1f)
    }

    override fun renderDragEvent(
        from: Float,
        to: Float,
    ) {
        touchView.guestureRectCallback?.onMove(from, to)
    }

    override fun renderDragEndEvent() {
        touchView.guestureRectCallback?.onMove(0.0f, 0.0f)
    }

    /**
     * Returns the callback's drag-enabled flag, or false when there is no callback.
     */
    override fun needLoadHistoryDataEvent(): Boolean = touchView.guestureRectCallback?.isDragEnabled() ?: false

    /**
     * Falls back to type 0 when there is no callback.
     */
    override fun graphType(): Int = touchView.guestureRectCallback?.getGraphType() ?: 0

    override fun canDragGraphViewForGraphType(graphType: Int): Boolean = GraphViewHelper.canDragGraph(graphType)

    override fun canZoomGraphViewForGraphType(graphType: Int): Boolean = GraphViewHelper.canZoomGraph(graphType)

    override fun checkFlingEvent(
        x: Float,
        useTime: Long,
    ) {
    }

    /**
     * Empty here, so the base's render requests have no effect for this view.
     */
    override fun requestRender() {
    }
}
