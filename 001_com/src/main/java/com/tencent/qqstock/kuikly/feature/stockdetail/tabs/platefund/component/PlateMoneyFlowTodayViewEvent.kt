package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 当日资金事件类
 */
class PlateMoneyFlowTodayViewEvent : ComposeEvent() {
    /** 点击信息说明按钮事件 */
    var onInfoClick: (() -> Unit)? = null

    /** 点击排行入口事件 */
    var onRankClick: (() -> Unit)? = null
}
