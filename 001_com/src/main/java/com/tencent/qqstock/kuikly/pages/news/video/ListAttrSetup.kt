/*
 * Hides the list's scroll indicator, lets the list fill the remaining flex space, and gives it the
 * same theme background as the content container.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.kuikly.core.views.ListAttr
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 列表属性设置
 */
internal fun VideoPageView.ListAttrSetup(attr: ListAttr) {
    attr.showScrollerIndicator(false)
    attr.flex(1f)
    attr.backgroundColor(theme.contentLayer)
}
