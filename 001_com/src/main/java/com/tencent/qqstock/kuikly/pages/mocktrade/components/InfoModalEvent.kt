package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 通用信息模态框事件
 */
class InfoModalEvent : ComposeEvent() {
    /** 关闭回调 */
    var onClose: (() -> Unit)? = null
}
