package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 板块估值指示器事件
 */
internal class PlateValuationIndicatorEvent : ComposeEvent() {
    // 无需额外事件
}
