package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * ErrorModal 组件事件回调类
 * 用于处理错误提示组件的所有事件
 */
class ErrorModalEvent : ComposeEvent() {
    
    /**
     * 隐藏错误提示事件
     * 用于关闭错误提示弹窗
     */
    var onHideMsg: (() -> Unit)? = null
}
