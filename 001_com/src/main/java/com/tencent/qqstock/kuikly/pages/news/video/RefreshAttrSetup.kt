/*
 * Gives the pull-to-refresh header a fixed height of 50 and centers its content.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.RefreshAttr
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 刷新设置
 */
internal fun VideoPageView.RefreshAttrSetup(attr: RefreshAttr) {
    attr.height(50f)
    attr.allCenter()
}
