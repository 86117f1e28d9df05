/*
 * Stores the given ViewRef to the main NewsTabListView in the page's mainListRef field, and each
 * later call replaces the earlier reference.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 主列表引用设置
 */
internal fun VideoPageView.MainListRefSetter(it: ViewRef<NewsTabListView<*, *>>) {
    this.mainListRef = it
}
