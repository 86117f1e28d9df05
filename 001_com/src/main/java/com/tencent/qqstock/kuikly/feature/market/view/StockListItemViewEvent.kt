package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

// 股票列表项 ComposeView 的 Event
class StockListItemViewEvent : ComposeEvent() {
}
