package com.tencent.qqstock.kuikly.pages.news.video

import com.tencent.qqstock.kuikly.common.ShareType

/**
 * 点击分享处理
 */
internal fun VideoPageView.ShareClickHandler(it: ShareType) {
    // The chosen share type is passed unchanged to the page's onShare.
    this.onShare(it)
}
