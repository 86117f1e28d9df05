package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 委托队列卡片事件
 */
class Lv2DelegateQueueCardViewEvent : ComposeEvent() {
    /** 点击重试 */
    var onRetryClick: (() -> Unit)? = null
}
