package com.tencent.qqstock.kuikly.pages.news.video

/**
 * 关闭分享处理
 */
internal fun VideoPageView.ShareCloseHandler(it: Any?) {
    // The closed event's payload is ignored; any close hides the share modal.
    this.showShare = false
}
