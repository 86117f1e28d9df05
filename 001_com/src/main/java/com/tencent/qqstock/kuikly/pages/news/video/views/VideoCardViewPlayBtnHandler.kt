/*
 * Decides whether a tap on the play button may start playback. It returns true in every case
 * except a live item with live_status 22 and no vod entries. In that case it shows a toast through
 * the bridge module and returns false.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.qqstock.kuikly.base.getBridgeModule
import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerViewEvent
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewPlayBtnHandler(
    private val owner: VideoCardView,
    private val event: NewsListPlayerViewEvent,
): () -> Boolean {
    override fun invoke(): Boolean {
        var canPlay = true
        if (owner.getAttr().video.isLive()) {
            val isReplay = owner.getAttr().video.live_info?.live_status == 22
            if (isReplay) {
                val vodList = owner.getAttr().video.live_info?.vod
                // A null vod list and an empty vod list both block playback.
                if (vodList.isNullOrEmpty()) {
                    event.pager.getBridgeModule().toast("回看在路上")
                    canPlay = false
                }
            }
        }
        return canPlay
    }
}
