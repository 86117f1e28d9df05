/*
 * Keeps the refresh view reference so that RefreshLoader can call endRefresh on it when a feed
 * request completes.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 刷新视图引用设置
 */
internal fun VideoPageView.RefreshRefSetter(it: ViewRef<RefreshView>) {
    this.refreshRef = it
}
