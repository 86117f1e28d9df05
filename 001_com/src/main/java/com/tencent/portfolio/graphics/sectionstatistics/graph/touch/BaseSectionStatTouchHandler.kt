/*
 * Turns touch events into drags of a section-statistics shape drawn on a canvas. On DOWN it
 * hit-tests the shape and records the pressed element, whether it sits on the left edge, the
 * config index of that edge and the press point. Each later MOVE clamps the pointer into the
 * plotting rect, moves an edge or the whole shape, re-renders and reports the new indices to the
 * listener. UP or CANCEL clears the drag flags, may broadcast a close request and lets the parent
 * intercept again. Subclasses supply the graph's vertical offset and the parent-intercept hooks.
 */
package com.tencent.portfolio.graphics.sectionstatistics.graph.touch

import android.content.Intent
import android.view.MotionEvent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.tencent.appconfig.PConfigurationCore
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.sectionstatistics.data.SectionStatCfgMgr
import com.tencent.portfolio.graphics.sectionstatistics.graph.BaseSectionStatCanvas
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.AbstractSectionStatElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionBgElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionBorderElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionCloseBtnElem
import com.tencent.portfolio.graphics.sectionstatistics.graph.element.SectionOpPointElem
import com.tencent.portfolio.graphics.sectionstatistics.tools.SectionStatLog
import kotlin.math.abs

abstract class BaseSectionStatTouchHandler(val statCanvas: BaseSectionStatCanvas){

    companion object {
        const val TAG = "SectionStat.Touch"
        const val MODE_NONE = 0
        const val MODE_DRAG = 1
    }

    /**
     * Set to MODE_DRAG on the first MOVE and reset to MODE_NONE on UP, CANCEL or any other action.
     */
    private var mode = MODE_NONE
    /**
     * Raw DOWN position in view coordinates; the y value has graphTopInTouchCoodinate subtracted
     * whenever it is handed to the shape.
     */
    private var downX = 0f
    private var downY = 0f
    /**
     * True when the pressed point or border lies on the shape's left edge, within 0.000001f;
     * otherwise it is treated as the right edge.
     */
    private var dragLeft = false
    /**
     * Config index of the dragged edge, captured at DOWN before any movement changes it; for a
     * background drag it is the left index.
     */
    private var preDragAnchorIdx = 0
    /**
     * Element hit at DOWN; while it is null, MOVE and UP both return false.
     */
    private var downElem : AbstractSectionStatElem? = null
    private var mSectionChangedListener : ISectionChanged? = null

    fun setSectionChangedListener(listener : ISectionChanged?) {
        this.mSectionChangedListener = listener
    }

    /**
     * Vertical offset between touch coordinates and graph coordinates, subtracted from every y
     * before hit-testing or dragging.
     */
    abstract fun graphTopInTouchCoodinate(): Float
    abstract fun enableParentInterceptEvent()
    abstract fun disableParentInterceptEvent()

    /**
     * Clamps axis into [min, max]; with min 10 and max 100, 120 becomes 100 and 5 becomes 10.
     */
    private fun boundPos(axis: Float, min: Float, max: Float): Float {
        if (axis in min..max) {
            return axis
        }

        return if (axis < min) min else max
    }

    /**
     * Hit-tolerance radius: the inner radius for an op point, the highlighted outer radius for any
     * other element.
     */
    private fun getBoundDistance(element : AbstractSectionStatElem): Float {
        if (element is SectionOpPointElem) {
            return SectionOpPointElem.getInnerRadius()
        }
        return ShapeConfig.HIGHLIGHTED_OP_OUTER_RADIUS
    }

    /**
     * Config for the canvas's current orientation; its leftGraphIdx and rightGraphIdx are read at
     * DOWN and again after each drag.
     */
    private fun sectionStatConfigData() = SectionStatCfgMgr.configData(statCanvas.orientation())

    /**
     * Returns true only when the event is consumed: a DOWN on an element, a MOVE that dragged, or
     * an UP or CANCEL after such a DOWN.
     */
    fun handleOnTouchEvent(event: MotionEvent): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.x
                downY = event.y
                dragLeft = false
                SectionStatLog.d(TAG, "DOWN事件: x:${downX}, y:${downY}，graphTopInTouchCoodinate:${graphTopInTouchCoodinate()}")
                // Hit-tests in graph coordinates, so the graph-top offset is removed from y first.
                downElem = statCanvas.statShape?.dragWhichShapeElement(downX, downY - graphTopInTouchCoodinate())
                downElem?.let {elem ->
                    if (elem is SectionOpPointElem) {
                        // Marks exactly one drag side on the element's shape so that left and
                        // right flags never both stay set.
                        dragLeft = if (abs(elem.x - statCanvas.statShape!!.left) < 0.000001f) {
                            elem.sectionStatShape.isDragLeft = true
                            elem.sectionStatShape.isDragRight = false
                            true
                        } else {
                            elem.sectionStatShape.isDragLeft = false
                            elem.sectionStatShape.isDragRight = true
                            false
                        }
                        preDragAnchorIdx = if(dragLeft) sectionStatConfigData().leftGraphIdx else sectionStatConfigData().rightGraphIdx
                    } else if (elem is SectionBorderElem) {
                        dragLeft = if (abs(elem.srcPoint.x - statCanvas.statShape!!.left) < 0.000001f) {
                            elem.sectionStatShape.isDragLeft = true
                            elem.sectionStatShape.isDragRight = false
                            true
                        } else {
                            elem.sectionStatShape.isDragLeft = false
                            elem.sectionStatShape.isDragRight = true
                            false
                        }
                        preDragAnchorIdx = if(dragLeft) sectionStatConfigData().leftGraphIdx else sectionStatConfigData().rightGraphIdx
                    } else if (elem is SectionBgElem) {
                        // Dragging the whole shape anchors on its left index.
                        preDragAnchorIdx = sectionStatConfigData().leftGraphIdx
                    }

                    SectionStatLog.d(TAG, "区间信息：${statCanvas.statShape}")
                    // Keeps the parent from taking over the following MOVE events while an element
                    // is held.
                    disableParentInterceptEvent()
                } ?: let {
                    // A miss leaves downElem null, so the rest of the gesture is ignored too.
                    return false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                statCanvas.statShape?.let { shape ->
                    // 限制拖动范围在绘图区内
                    val rangeRectF = shape.coordinate.rect ?: return false
                    // Clamping keeps the drag inside the plot; with a rect from 0 to 500, a touch
                    // at x 520 is treated as 500.
                    val reviseX = boundPos(event.x, rangeRectF.left, rangeRectF.right)
                    val reviseY = boundPos(event.y - graphTopInTouchCoodinate(), rangeRectF.top, rangeRectF.bottom)
                    SectionStatLog.d(TAG, "MOVE事件: 原始事件点:(${event.x}, ${event.y}),  绘图区: ${rangeRectF}")

                    if (mode == MODE_NONE) {
                        mode = MODE_DRAG
                    }

                    downElem?.let { elem ->
                        if (elem is SectionOpPointElem || elem is SectionBorderElem) {
                            // Each MOVE passes the original DOWN point with the clamped current
                            // point, so the displacement given is measured from the start of the
                            // gesture.
                            shape.onOpPointDragged(dragLeft, preDragAnchorIdx, Point(downX, downY - graphTopInTouchCoodinate()), Point(reviseX, reviseY), shape.coordinate)
                            statCanvas.requestRender()

                            // Indices are read after the drag, so the listener sees the updated
                            // section.
                            mSectionChangedListener?.onSectionChanged(sectionStatConfigData().leftGraphIdx, sectionStatConfigData().rightGraphIdx)

                            return true
                        } else if (elem is SectionBgElem) {
                            SectionStatLog.d(TAG, "拖动整体区间")
                            shape.onShapeDragged(preDragAnchorIdx, Point(downX, downY - graphTopInTouchCoodinate()), Point(reviseX, reviseY), shape.coordinate)
                            statCanvas.requestRender()

                            mSectionChangedListener?.onSectionChanged(sectionStatConfigData().leftGraphIdx, sectionStatConfigData().rightGraphIdx)

                            return true
                        }
                    }
                }
                // Also reached when the pressed element is neither an op point, a border nor the
                // background, such as the close button.
                return false
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                SectionStatLog.d(TAG, "UP or CANCEL事件: x:${event.x}, y:${event.y}")
                mode = MODE_NONE
                // Clears both drag flags and redraws; if nothing was pressed it returns false
                // before the close check.
                downElem?.let {
                    it.sectionStatShape.isDragLeft = false
                    downElem!!.sectionStatShape.isDragRight = false
                    statCanvas.requestRender()
                } ?: let { return false }

                // Only an UP that still lands on the close button sends the close broadcast; a
                // CANCEL does not.
                if (downElem is SectionCloseBtnElem && (event.action and MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP
                    && statCanvas.statShape?.dragWhichShapeElement(event.x, event.y - graphTopInTouchCoodinate()) is SectionCloseBtnElem) {
                    SectionStatLog.d(TAG, "点击了区间统计关闭按钮")
                    // The close broadcast is sent only when stock data is present, and carries the
                    // stock code and the orientation ordinal.
                    statCanvas.stockData?.let {
                        val intent = Intent("intent_close_stat_view").apply {
                            putExtra("intent_data_key_stockcode", it.stockCodeStr)
                            putExtra("intent_data_key_orientation", statCanvas.orientation().ordinal)
                        }
                        LocalBroadcastManager.getInstance(PConfigurationCore.sApplicationContext).sendBroadcast(intent)
                    }
                }
                // Restores parent interception after every UP or CANCEL that had a pressed
                // element.
                enableParentInterceptEvent()
            }

            else -> {
                // Any other action, such as a second pointer, cancels the drag mode without being
                // consumed.
                mode = MODE_NONE
                return false
            }
        }

        return true
    }

}
