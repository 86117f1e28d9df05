/*
 * Sends every refresh state change to RefreshStateHandler, which either starts feed loading or
 * resets the header text.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.RefreshEvent
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 刷新事件设置
 */
internal fun VideoPageView.RefreshEventSetup(it: RefreshEvent) {
    it.refreshStateDidChange(this::RefreshStateHandler)
}
