/*
 * Handles a mute toggle by asking the network-info bridge module for the current connectivity. It
 * passes the new mute flag to VideoCardViewMuteNetInfoHandler, which builds and reports the event
 * when the connectivity callback answers.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.qqstock.kuikly.module.TPNetInfoModule
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewMuteChangedHandler(
    private val owner: VideoCardView,
): (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        val netInfo = owner.pager.acquireModule<TPNetInfoModule>("KuiklyBridgeNetInfoModule")
        netInfo.getCurrentConnectivity(VideoCardViewMuteNetInfoHandler(it, owner))
    }
}
