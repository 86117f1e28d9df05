/*
 * Copies the page's loading flag and refresh text onto the refresh content view, so the header
 * shows the latest state set by RefreshStateHandler.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.widget.list.TPRefreshContentViewAttr
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 刷新内容设置
 */
internal fun VideoPageView.RefreshContentAttrSetup(attr: TPRefreshContentViewAttr) {
    attr.isLoadingData = isLoadingData
    attr.refreshText = refreshText
}
