package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 五档带N档组件Kuikly版本 Event
 */
class Lv2PankouModuleViewEvent : ComposeEvent() {
    
    // 委托列表被选中
    var onPositionItemClick: ((isBuy: Boolean, pos: Int, clickString: String) -> Unit)? = null

    // 触屏模式激活事件
    var onEnterTouchMode: (() -> Unit)? = null

    // 触屏模式关闭事件
    var onTouchLineDisappear: (() -> Unit)? = null

    // 开通Level2点击
    var onOpenLevel2Click: (() -> Unit)? = null

    // 重试点击
    var onRetryClick: (() -> Unit)? = null
}
