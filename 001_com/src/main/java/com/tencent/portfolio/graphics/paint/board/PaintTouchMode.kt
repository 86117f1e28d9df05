package com.tencent.portfolio.graphics.paint.board

/**
 * 当前触摸操作的状态
 */
enum class PaintTouchMode {
    /**
     * Default mode: touches act on the canvas.
     */
    TOUCH_MODE_NORMAL,//正常模式：触摸事件作用于画布：默认模式，用户不执行任何画画的操作 或者 用户戳了画布上的某一根线时，弹起操作对话框
    /**
     * Active while a shape is selected.
     */
    TOUCH_MODE_OP//操作点模式：触摸事件作用于操作点：选中shape时出现 操作对话框时消除
}
