/*
 * Clears showShare when the share panel reports a close, ignoring the event argument, so
 * ShowShareProvider then returns false.
 */
package com.tencent.qqstock.kuikly.pages.news.video
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 关闭分享处理
 */
internal fun VideoPageView.ShareCloseHandler(it: Any?) {
    this.showShare = false
}
