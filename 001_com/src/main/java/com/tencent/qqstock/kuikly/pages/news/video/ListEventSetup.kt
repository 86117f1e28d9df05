/*
 * Sends each list scroll event to ListScrollHandler, which records the offset and runs the sticky
 * and autoplay checks.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.ListEvent
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 列表事件设置
 */
internal fun VideoPageView.ListEventSetup(it: ListEvent) {
    it.scroll(this::ListScrollHandler)
}
