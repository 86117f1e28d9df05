/*
 * Applies the choices made on its PaintOpBarView to whichever shape is focused on the board's
 * canvas. Each style update first writes the value into ShapeConfig, then applies it to the
 * focused shape if there is one, then asks the board to re-render. Lock, visibility and erase act
 * only on the focused shape. Erasing also clears focus, hides the bar and puts the board back in
 * normal touch mode.
 */
package com.tencent.portfolio.graphics.paint.board

import android.content.Context
import com.tencent.portfolio.graphics.paint.board.ui.PaintOpBarView
import com.tencent.portfolio.graphics.paint.config.LineStyle
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.paint.config.TextStyle
import com.tencent.portfolio.graphics.paint.shape.Shape

/**
 * 图形绘制操作条
 * 功能为对绘制的图形进行操作，如删除、线条或字号大小，是否锁定、可见等
 */
class PaintOperationBar(
        val context: Context,
        val paintBoard: PaintBoard) {

    // 操作条实例
    // 通过它实现对对应图形的操作
    var opBarView: PaintOpBarView = PaintOpBarView(context)

    /**
     * Gives the view a reference to this bar as soon as the bar is built.
     */
    init {
        opBarView.attachOperationBar(this)
    }

    /**
     * 更新线条粗细
     * @param lineWidth
     */
    fun updateLineWidth(lineWidth: LineStyle.LineWidthEnum) {
        // ShapeConfig is written even when nothing is focused, so shapes created later by
        // PaintToolBox.createShape use this width.
        ShapeConfig.widthEnum = lineWidth
        paintBoard.paintCanvas.focusedShape?.updateLineWidth(lineWidth)
        paintBoard.requestRender()
    }

    /**
     * 更新线条颜色
     * @param lineColor
     */
    fun updateLineColor(lineColor: LineStyle.LineColorEnum) {
        ShapeConfig.colorEnum = lineColor
        paintBoard.paintCanvas.focusedShape?.updateColor(lineColor)
        paintBoard.requestRender()
    }

    /**
     * 更新字体大小
     * @param textSizeEnum
     */
    fun updateTextSize(textSizeEnum: TextStyle.TextSizeEnum) {
        ShapeConfig.textSizeEnum = textSizeEnum
        paintBoard.paintCanvas.focusedShape?.updateTextSize(textSizeEnum)
        paintBoard.requestRender()
    }

    /**
     * 更新文字
     * @param textContent
     */
    fun updateTextContent(textContent: String) {
        // Unlike the style updates, text content is not kept in ShapeConfig and only reaches a
        // focused shape.
        paintBoard.paintCanvas.focusedShape?.updateTextContent(textContent)
        paintBoard.requestRender()
    }

    /**
     * 删除当前选中的图形
     */
    fun eraseShape() {
        paintBoard.paintCanvas.focusedShape?.let {
            it.selected = false
            val currTab = paintBoard.currentTab
            // Removal must come before focusShape(null), because the !! reads focusedShape again
            // and would throw once focus is cleared.
            paintBoard.paintCanvas.removeShape(currTab, paintBoard.paintCanvas.focusedShape!!)
            paintBoard.paintCanvas.focusShape(null)
            paintBoard.paintOpBar.showBar(false)
            paintBoard.updatePaintMode(PaintTouchMode.TOUCH_MODE_NORMAL)
            paintBoard.requestRender()
            // 更新删除全部按钮的可用状态
            paintBoard.paintToolBox.setRemoveAllBtnEnableStatus()
        }
    }

    /**
     * 设置图形不可见
     */
    fun setInvisible() {
        paintBoard.paintCanvas.focusedShape?.visible = false
        // No requestRender is made here; the follow-up is left to the canvas's onCancelOpMode.
        paintBoard.paintCanvas.onCancelOpMode()
    }

    /**
     * 切换图形锁定，解锁状态
     */
    fun toggleLock() {
        // A null focused shape counts as unlocked, so lock() runs and does nothing.
        if (!(paintBoard.paintCanvas.focusedShape?.locked
                        ?: false)) {
            lock()
        } else {
            unlock()
        }
    }

    // unlock the focused shape
    private fun unlock() {
        paintBoard.paintCanvas.focusedShape?.locked = false
    }

    // lock the focused shape
    private fun lock() {
        paintBoard.paintCanvas.focusedShape?.locked = true
    }

    /**
     * 显示当前操作条
     * @param show
     */
    fun showBar(show: Boolean) {
        opBarView.show(show)
    }

}
