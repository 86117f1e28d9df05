/*
 * Backs the left floating toolbox. It creates shapes through ShapeIncubator using the styles held
 * in ShapeConfig, and adds each one to the current tab. The new shape is then focused and the
 * board switches to op mode with the operation bar showing. Removing all shapes and exiting paint
 * mode both clear focus and hide the bar. toolboxBoxView must be assigned before either of the
 * panel-forwarding methods is called.
 */
package com.tencent.portfolio.graphics.paint.board

import com.tencent.portfolio.graphics.paint.board.ui.PaintToolBoxPanel
import com.tencent.portfolio.graphics.paint.config.GraphCoordinate
import com.tencent.portfolio.graphics.paint.config.ShapeConfig
import com.tencent.portfolio.graphics.paint.incubator.ShapeIncubator
import com.tencent.portfolio.graphics.paint.shape.Shape

/**
 * 左侧悬浮的绘图工具箱
 */
class PaintToolBox(val paintBoard: PaintBoard) {

    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var toolboxBoxView: PaintToolBoxPanel

    /**
     * 创建图形
     * @param shapeType 图形类型
     * @param coordinate k线坐标数据
     */
    fun createShape(shapeType: Int, coordinate: GraphCoordinate, textContent: String? = null): Shape? {
        // check the canvas
        val canvas: TabPaintCanvas? = paintBoard.paintCanvas.curPaintCanvas
        // Invalid when there is no current tab canvas, its coordinate is null, or graphState is
        // anything but 1; in that case nothing is created and no state changes.
        val canvasInvalid: Boolean = canvas == null || (canvas.coordinate?.graphState != 1)
        if (canvasInvalid) return null
        // 创建图形
        val shape = ShapeIncubator.getShapeIncubator(shapeType)?.createShape(coordinate, ShapeConfig.colorEnum,
                ShapeConfig.widthEnum, ShapeConfig.textSizeEnum, textContent)


        // 将显示添加到图形显示容器里
        shape?.let {
            // The shape starts selected and focused, so the operation bar shown next acts on it at
            // once.
            it.selected = true
            paintBoard.paintCanvas.addShape(paintBoard.currentTab, it)
            paintBoard.paintCanvas.focusShape(it)
            // 操作进入操作模式
            paintBoard.paintOpBar.showBar(true)
            paintBoard.updatePaintMode(PaintTouchMode.TOUCH_MODE_OP)
        }
        // This is null when the incubator lookup or createShape yields null; the board state is
        // then left untouched.
        return shape
    }

    /**
     * 移除所有的图形
     */
    fun removeAllShape() {
        // Unlike eraseShape, this neither changes the touch mode nor requests a render.
        paintBoard.paintCanvas.removeAllShape(paintBoard.currentTab)
        paintBoard.paintCanvas.focusShape(null)
        paintBoard.paintOpBar.showBar(false)
    }


    /**
     * 设置删除全部按钮是否可用
     */
    fun setRemoveAllBtnEnableStatus() = toolboxBoxView.setRemoveAllBtnEnableStatus()

    /**
     * 退出绘制模式
     */
    fun exitPaintMode() {
        paintBoard.paintCanvas.focusShape(null)
        paintBoard.paintOpBar.showBar(false)
        showToolboxView(false)
        paintBoard.updatePaintMode(PaintTouchMode.TOUCH_MODE_NORMAL)
    }


    /**
     * 显示/隐藏左侧工具箱面板
     */
    fun showToolboxView(show: Boolean) = toolboxBoxView.showView(show)

}
