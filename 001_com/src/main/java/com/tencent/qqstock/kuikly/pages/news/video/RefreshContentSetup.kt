/*
 * Applies RefreshContentAttrSetup to the refresh content view, which binds it to the page's
 * loading flag and refresh text.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentView
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 刷新内容
 */
internal fun VideoPageView.RefreshContentSetup(it: TPRefreshContentView) {
    it.attr(this::RefreshContentAttrSetup)
}
