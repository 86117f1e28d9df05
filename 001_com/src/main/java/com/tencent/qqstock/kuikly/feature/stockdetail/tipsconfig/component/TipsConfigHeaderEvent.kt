package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 提醒配置页 - 头部事件
 */
class TipsConfigHeaderEvent : ComposeEvent() {

    /** 全部提醒点击 */
    var onAllTipsClick: (() -> Unit)? = null
}
