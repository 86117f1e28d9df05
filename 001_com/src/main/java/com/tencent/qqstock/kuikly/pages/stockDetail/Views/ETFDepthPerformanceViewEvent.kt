package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * @Description: ComposeView的Event
 * 用于监听事件
 */
class ETFDepthPerformanceViewEvent : ComposeEvent() {

}
