package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.RefreshEvent

/**
 * 刷新事件设置
 */
internal fun VideoPageView.RefreshEventSetup(it: RefreshEvent) {
    // Refresh state changes go to RefreshStateHandler.
    it.refreshStateDidChange(this::RefreshStateHandler)
}
