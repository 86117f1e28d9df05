package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.ComposeEvent

/**
 * 大盘指数元素单行样式 View Event
 */
class IndexItemSingleLineViewEvent : ComposeEvent() {
}
