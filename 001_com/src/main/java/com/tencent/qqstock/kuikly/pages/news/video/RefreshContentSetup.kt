package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.common.TPRefreshContentView

/**
 * 刷新内容
 */
internal fun VideoPageView.RefreshContentSetup(it: TPRefreshContentView) {
    // Only attributes are set; this content view takes no events.
    it.attr(this::RefreshContentAttrSetup)
}
