/*
 * Keeps process-wide flags for whether the left and right Ctrl keys are held; an upper layer sets
 * both fields and lower code only asks ctrlPressed(), which is true when either one is set.
 */
package com.tencent.portfolio.graphics.view.utils

/**
 * 输入设备事件Helper
 *
 * 用于统一管理输入设备的事件.
 *
 * 需要注意，此助手类只需要在上层统一触发/管理事件，再对外暴露简单的API做下层查询即可.
 *
 */
object DeviceEventHelper {

    const val ACTION_CTRL_PRESSED: String = "action_ctrl_pressed"
    const val ACTION_CTRL_RELEASED: String = "action_ctrl_release"

    @JvmField
    var leftCtrlPressed = false;
    @JvmField
    var rightCtrlPressed = false;

    @JvmStatic
    fun ctrlPressed(): Boolean = leftCtrlPressed || rightCtrlPressed

    override fun toString(): String {
        return "ctrlPressed:${ctrlPressed()} (leftCtrlPressed=$leftCtrlPressed, rightCtrlPressed=$rightCtrlPressed)"
    }
}
