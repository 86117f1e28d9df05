/*
 * Holds the dialog's callbacks: each registration method stores its handler in a nullable field,
 * replacing any earlier one, and a field stays null until registered.
 */
package com.tencent.qqstock.kuikly.widget.dialog

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.base.event.Event

class FeedbackNewsSettingDialogEvent : Event() {
    /**
     * 定义确认按钮点击后的回调处理。
     */
    internal var didClickActionButtonHandlerFn: (FeedbackSettingConfirmParams.() -> Unit)? = null

    /**
     * 定义背景被点击的事件处理。
     */
    internal var clickBackgroundMaskHandlerFn: (ClickParams.() -> Unit)? = null

    /**
     * 弹窗退出时的回调。
     */
    internal var alertDidExitHandlerFn: (() -> Unit)? = null

    /**
     * The handler runs with the confirm parameters as its receiver.
     */
    fun clickActionButton(handler: FeedbackSettingConfirmParams.() -> Unit) {
        this.didClickActionButtonHandlerFn = handler
    }

    fun clickBackgroundMask(handler: ClickParams.() -> Unit) {
        this.clickBackgroundMaskHandlerFn = handler
    }

    /**
     * Unlike the other handlers, this one takes no parameters.
     */
    fun alertDidExit(handler: () -> Unit) {
        this.alertDidExitHandlerFn = handler
    }
}
