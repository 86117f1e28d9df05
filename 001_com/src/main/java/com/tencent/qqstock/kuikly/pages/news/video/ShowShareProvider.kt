/*
 * Exposes the page's showShare flag, which ShareCloseHandler sets to false when the share panel
 * closes.
 */
package com.tencent.qqstock.kuikly.pages.news.video
import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView

/**
 * 分享显示状态提供
 */
internal fun VideoPageView.ShowShareProvider(): Boolean {
    return this.showShare
}
