package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.ListEvent

/**
 * 列表事件设置
 */
internal fun VideoPageView.ListEventSetup(it: ListEvent) {
    // Every scroll offset change goes to ListScrollHandler.
    it.scroll(this::ListScrollHandler)
}
