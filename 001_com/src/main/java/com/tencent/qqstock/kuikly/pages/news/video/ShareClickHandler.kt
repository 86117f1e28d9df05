/*
 * Forwards the share target chosen in the share panel to the page's onShare method.
 */
package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.widget.share.ShareType
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 点击分享处理
 */
internal fun VideoPageView.ShareClickHandler(it: ShareType) {
    this.onShare(it)
}
