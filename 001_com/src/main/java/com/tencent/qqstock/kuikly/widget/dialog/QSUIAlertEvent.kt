/*
 * Stores the alert's callbacks for a button click, a mask click and the end of the exit. Each
 * setter keeps only one handler per event and replaces any earlier one, and each field stays null
 * until its setter runs.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.base.event.Event

/**
 * UIAlert事件类
 * 定义弹窗的事件处理
 */
class QSUIAlertEvent : Event() {
    internal var clickButtonHandlerFn: ((Int) -> Unit)? = null
    internal var clickMaskHandlerFn: ((ClickParams) -> Unit)? = null
    internal var alertDidExitHandlerFn: (() -> Unit)? = null

    /**
     * 按钮点击事件
     * @param handler 回调函数，参数为按钮索引
     */
    fun clickButton(handler: (Int) -> Unit) {
        clickButtonHandlerFn = handler
    }

    /**
     * 背景遮罩点击事件
     */
    fun clickMask(handler: (ClickParams) -> Unit) {
        clickMaskHandlerFn = handler
    }

    /**
     * 弹窗完全退出后调用
     */
    fun alertDidExit(handler: () -> Unit) {
        alertDidExitHandlerFn = handler
    }
}
