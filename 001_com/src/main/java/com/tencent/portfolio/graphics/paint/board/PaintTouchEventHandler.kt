/*
 * Turns raw touch events on the paint board into shape selection, dragging and double-tap text
 * editing. On DOWN it records the canvas's focused shape and the element under the finger, and
 * MOVE works from those records. MOVE clamps the finger to the graph rectangle and drags an op
 * point, a text box or the whole shape; for op points and horizontal lines it also writes the
 * position into the shared K-line data under that data's lock. UP and CANCEL clear that position,
 * update the canvas selection and keep a copy of the up event for the next double-tap check. mode
 * and lastMoveX/Y carry state from one MOVE to the next until UP resets mode.
 */
package com.tencent.portfolio.graphics.paint.board

import android.view.MotionEvent
import com.tencent.foundation.JarEnv
import com.tencent.portfolio.common.data.StockCode
import com.tencent.portfolio.graphics.data.GGraphDataRegister
import com.tencent.portfolio.graphics.data.GKlinesData
import com.tencent.portfolio.graphics.paint.Point
import com.tencent.portfolio.graphics.paint.board.ui.IShowKeyBoard
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.paint.element.AbstractShapeElement
import com.tencent.portfolio.graphics.paint.element.OpPointElement
import com.tencent.portfolio.graphics.paint.element.TextElement
import com.tencent.portfolio.graphics.paint.shape.HorizonLineSegment
import com.tencent.portfolio.graphics.paint.shape.Shape
import com.tencent.portfolio.graphics.paint.tools.PaintLog
import com.tencent.portfolio.graphics.paint.tools.TabTransformTool

class PaintTouchEventHandler(val paintBoard: PaintBoard) {
    companion object {
        const val TAG = "Paint.Touch"

        private val DRAG_TOUCH_MOVE_THRESHOLD = JarEnv.dp2px(6f)//滑动机制的最小距离（低于这个阈值的移动认为是抖动事件）目前拟定为6dp（根据分辨率换算成浮点数）

        const val DOUBLE_TAP_TIMEOUT = 200
        /**
         * Compared against dx*dx+dy*dy with a strict "<", so taps exactly 100 px apart do not
         * count.
         */
        const val DOUBLE_TAP_DISTANCE_2 = (10 * 10 * 100)// 双击事件的最大距离的平方〈距离超过100px则不构成双击事件）

        const val MODE_NONE = 0
        const val MODE_DRAG = 1
    }

    /**
     * A copy made with MotionEvent.obtain of the last UP that landed on a shape element; it is set
     * to null when an UP lands on empty space or on an element with no parent shape.
     */
    var previousUpEvent: MotionEvent? = null

    var downX = 0f
    var downY = 0f

    var lastMoveX = 0f
    var lastMoveY = 0f

    /**
     * Taken from the canvas at DOWN; MOVE and UP compare the pressed element's parent shape
     * against this copy, not against the canvas's current focus.
     */
    var focusedShape: Shape? = null
    var downElem: AbstractShapeElement? = null

    /**
     * Becomes MODE_DRAG on the first MOVE that drags the focused shape; UP, CANCEL and any other
     * action set it back to MODE_NONE.
     */
    var mode = MODE_NONE

    /**
     * Clamps axis into [minVal, maxVal], e.g. 5 with range 10..200 gives 10 and 250 gives 200; if
     * minVal > maxVal the range is empty, so any axis below minVal gives minVal and every other
     * value gives maxVal.
     */
    private fun boundPos(axis: Float, minVal: Float, maxVal: Float): Float {
        return if (axis in minVal..maxVal) {
            axis
        } else if (axis < minVal) {
            minVal
        } else {
            maxVal
        }
    }

    private fun recordOpPosInfo(opPointXPos: Float, opPointYPos: Float) {
        setOpDragPosInfo(true, opPointXPos, opPointYPos)
    }

    private fun endRecordOpPosInfo() {
        setOpDragPosInfo(false, -1f, -1f)
    }

    /**
     * Looks up the GKlinesData registered for this stock under the current tab's register id, only
     * for group one or group three; a dragging position is stored as the three paintOp fields, and
     * -1/-1 means no position.
     */
    private fun setOpDragPosInfo(dragOp: Boolean, opPointXPos: Float, opPointYPos: Float) {
        val graphDataTypeId = TabTransformTool.tabEnumToRegisterId(paintBoard.currentTab)
        if (graphDataTypeId == 0) {
            // 当前的tab没有对应的graph（单指标）
            return
        }
        if (GGraphDataRegister.isGroupOne(graphDataTypeId) || GGraphDataRegister.isGroupThree(graphDataTypeId)) {
            val klinesData = GGraphDataRegister.lookup(StockCode(paintBoard.stockCode), graphDataTypeId) as GKlinesData
            // All three fields change while the lock is held, so a reader taking the same lock
            // sees them change together.
            klinesData.dataLock.lock()
            if (dragOp) {
                klinesData.paintOpDragging = true
                klinesData.paintOpX = opPointXPos
                klinesData.paintOpY = opPointYPos
            } else {
                klinesData.paintOpDragging = false
                klinesData.paintOpX = -1f
                klinesData.paintOpY = -1f
            }
            klinesData.dataLock.unlock()
        }
    }

    /**
     * Extra margin kept from the edges of the graph rectangle when MOVE clamps the finger; op
     * points use the inner radius, every other element or null uses the outer one.
     */
    fun getBoundDistance(element: AbstractShapeElement?): Float {
        return if (element is OpPointElement) {
            ShapeConfig.HIGHLIGHTED_OP_INNER_RADIUS
        } else {
            ShapeConfig.HIGHLIGHTED_OP_OUTER_RADIUS
        }
    }

    /**
     * Time is checked first: more than 200 ms between the first UP and the second DOWN fails.
     * Coordinates are cut to Int, so (0,0) and (60,80) give 3600+6400 = 10000, which is not below
     * the limit.
     */
    fun isConsideredDoubleTap(firstUp: MotionEvent, secondDown: MotionEvent): Boolean {
        val deltaTime = secondDown.eventTime - firstUp.eventTime
        if (deltaTime > DOUBLE_TAP_TIMEOUT) {
            return false
        }
        val deltaX = firstUp.x.toInt() - secondDown.x.toInt()
        val deltaY = firstUp.y.toInt() - secondDown.y.toInt()
        return deltaX * deltaX + deltaY * deltaY < DOUBLE_TAP_DISTANCE_2
    }

    /**
     * Returns false only from MOVE when there is no current tab canvas or no coordinate rectangle;
     * every other path returns true.
     */
    fun handleOnTouchEvent(event: MotionEvent, outterPreviousUpEvent: MotionEvent?): Boolean {
        when (event.action and MotionEvent.ACTION_MASK) {
            MotionEvent.ACTION_DOWN -> {
                // 0，记录历史事件
                downX = event.x
                downY = event.y
                PaintLog.d(TAG, "DOWN事件: x:$downX, y:$downY")
                // 1，获取此刻选中shape
                focusedShape = paintBoard.paintCanvas.focusedShape
                // 2, 判断所按下的点落在哪个element上
                downElem = paintBoard.paintCanvas.dragWhichShapeElement(paintBoard.currentTab, downX, downY)
                PaintLog.d(TAG, "是否按到element：" + (if (downElem != null) "是" else "否"))

                //4，判断是否构成双击事件
                if (previousUpEvent == null && outterPreviousUpEvent != null) {
                    //当前未找到保存的上一次 UP 事件，再查询一次外边是否保存了 UP 事件
                    previousUpEvent = MotionEvent.obtain(outterPreviousUpEvent)
                }
                // Only a shape whose shapeType is 10 and which was focused at DOWN reacts to a
                // double tap; the keyboard falls back to the default text when textContent is
                // null.
                if (previousUpEvent != null) {
                    if (focusedShape?.shapeType == 10) {
                        //标注控件的双击
                        val firstUp = previousUpEvent!!
                        if (isConsideredDoubleTap(firstUp, event)) {
                            //双击了标注控件，则弹起键盘编辑
                            val text = focusedShape!!.textContent ?: "请点击添加标注"
                            (paintBoard.context as IShowKeyBoard).showKeyBoard(paintBoard.paintToolBox.toolboxBoxView.paintTtEdit!!, text)
                        }
                    }
                }
            }

            MotionEvent.ACTION_MOVE -> {
                val tabPaintCanvas = paintBoard.paintCanvas.curPaintCanvas ?: return false
                val graphCoordinate = tabPaintCanvas.coordinate
                val positionLimitArea = graphCoordinate?.rect ?: return false
                val bound = getBoundDistance(downElem)
                // With rect left 0, right 500 and bound b, x is held within [b, 500-b], so a
                // dragged element stays fully inside the graph area.
                val curMovedX = boundPos(event.x, positionLimitArea.left + bound, positionLimitArea.right - bound)
                val curMovedY = boundPos(event.y, positionLimitArea.top + bound, positionLimitArea.bottom - bound)
                PaintLog.d(TAG, "MOVE事件: 原始事件点:(${event.x}, ${event.y}), 限制绘图区内($curMovedX,$curMovedY), 绘图区, $positionLimitArea")

                // MOVE is consumed but ignored unless the pressed element belongs to the shape
                // focused at DOWN; lastMoveX/Y are then left unchanged.
                if (downElem?.parentShape == null || downElem?.parentShape != focusedShape) {
                    //没有按到选中的shape上，直接返回
                    return true
                } else {
                    // On the first drag MOVE the previous point is set to the down point, so the
                    // first step is measured from where the finger went down.
                    if (mode == MODE_NONE) {
                        mode = MODE_DRAG
                        lastMoveX = downX
                        lastMoveY = downY
                    }
                }

                if (downElem is OpPointElement) {
                    //移动操作点
                    PaintLog.d(TAG, "拖动操作点")
                    val opPointElement = downElem as OpPointElement
                    val curPaintCanvas = paintBoard.paintCanvas.curPaintCanvas
                    if (curPaintCanvas != null) {
                        // The shape gets the previous and current clamped points, so each MOVE
                        // applies only the step since the last event.
                        downElem?.parentShape!!.onOpPointDragged(
                                opPointElement.opPoint,
                                Point(lastMoveX, lastMoveY),
                                Point(curMovedX, curMovedY),
                                curPaintCanvas.coordinate)
                        val opYPos = opPointElement.opPoint.point.y
                        // The position is written only while the op point's y lies inside the
                        // rectangle's vertical range; otherwise the record is cleared.
                        if (opYPos >= positionLimitArea.top && opYPos <= positionLimitArea.bottom) {
                            val opPos = opPointElement.opPoint.point.x
                            val opYPos = opPointElement.opPoint.point.y
                            recordOpPosInfo(opPos, opYPos)
                        } else {
                            endRecordOpPosInfo()
                        }
                    }
                    paintBoard.requestRender()
                } else if (downElem is TextElement) {
                    //移动text框
                    PaintLog.d(TAG, "拖动文本框")
                    val textElement = downElem as TextElement
                    val curPaintCanvas = paintBoard.paintCanvas.curPaintCanvas
                    if (curPaintCanvas != null) {
                        downElem?.parentShape!!.onOpPointDragged(
                                textElement.opPoint,
                                Point(lastMoveX, lastMoveY),
                                Point(curMovedX, curMovedY),
                                curPaintCanvas.coordinate)
                    }
                    paintBoard.requestRender()
                } else {
                    //移动shape
                    PaintLog.d(TAG, "拖动图形")
                    val tabPaintCanvas = paintBoard.paintCanvas.getTabPaintCanvas(paintBoard.currentTab)
                    if (tabPaintCanvas != null && null != downElem?.parentShape) {
                        downElem?.parentShape?.onShapeDragged(Point(lastMoveX, lastMoveY),
                                Point(curMovedX, curMovedY),
                                tabPaintCanvas.coordinate)
                        // For a horizontal line the record uses the finger's clamped x and the y
                        // of its first op point, and is left unchanged when that y is outside the
                        // rectangle.
                        if (downElem?.parentShape is HorizonLineSegment) {
                            val opYPos = ((downElem?.parentShape as HorizonLineSegment).opList[0]).point.y
                            if (opYPos >= positionLimitArea.top && opYPos <= positionLimitArea.bottom) {
                                recordOpPosInfo(curMovedX, opYPos)
                            }
                        }
                    }
                    paintBoard.requestRender()
                }

                // Stored only after a drag step, so the next MOVE measures from this clamped
                // point.
                lastMoveX = curMovedX
                lastMoveY = curMovedY
                return true
            }

            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                PaintLog.d(TAG, "UP or CANCEL事件: x:${event.x}, y:${event.y}")

                // Done on every UP and CANCEL, so no drag position is left in the K-line data
                // after the gesture ends.
                endRecordOpPosInfo()

                // Empty space or an element without a shape leaves op mode; a different shape
                // becomes selected; the focused shape stays selected and is redrawn.
                if (downElem == null) {
                    //5.2，当前tab没有被点中任何绘图元素，则退出shape单选模式（操作点显示隐藏）
                    previousUpEvent = null
                    paintBoard.paintCanvas.onCancelOpMode()
                } else if (downElem?.parentShape == null) {
                    //5.3，点中的元素不属于任何shape，则退出shape单选模式（操作点显示隐藏）
                    previousUpEvent = null
                    paintBoard.paintCanvas.onCancelOpMode()
                } else if (downElem?.parentShape != null && downElem?.parentShape != focusedShape) {
                    //5.4，控制点不属于选中的shape，则退出当前shape的操作模式，并选中点击到的shape
                    previousUpEvent = MotionEvent.obtain(event)
                    // Selection of the newly pressed shape happens here at UP, not at DOWN, so a
                    // press that starts a drag on an unfocused shape does not move it.
                    downElem?.parentShape?.let { paintBoard.paintCanvas.onEnterOpMode(it) }
                } else if (downElem?.parentShape == focusedShape) {
                    //5.5，当前tab按中的是focusShape的操作点
                    previousUpEvent = MotionEvent.obtain(event)
                    paintBoard.requestRender()
                } else {
                    previousUpEvent = MotionEvent.obtain(event)
                    paintBoard.requestRender()
                }

                mode = MODE_NONE
            }

            else -> {
                // Any other action ends the drag; the next MOVE then measures again from the
                // original downX/downY.
                mode = MODE_NONE
            }
        }
        return true
    }
}
