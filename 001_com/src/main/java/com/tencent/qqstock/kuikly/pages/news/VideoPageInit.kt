/*
 * Registers the video page view's reference under its tab index, then copies the page's mute state
 * and three switches from systemInfo into its attributes.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.qqstock.kuikly.feature.news.video.page.VideoPageView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class VideoPageInit(private val page: NewsPage, private val index: Int) : (VideoPageView) -> Unit {
    override fun invoke(it: VideoPageView) {
        with(it) {
            ref {
                page.pages[index] = it
            }
        }
        it.attr {
            isMute = page.isMute
            // Each switch defaults to true when systemInfo lacks its key.
            isAutoplaySwitchOn = page.systemInfo.optBoolean("autoPlayVideo", true)
            videoSet = page.systemInfo.optBoolean("videoSet", true)
            liveSet = page.systemInfo.optBoolean("liveSet", true)
        }
    }
}
