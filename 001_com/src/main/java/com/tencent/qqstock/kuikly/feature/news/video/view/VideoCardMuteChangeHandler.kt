/*
 * On each mute toggle, it fetches the current connectivity from the net-info module and lets
 * VideoCardMuteReporter report it with the new mute state.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.qqstock.kuikly.module.TPNetInfoModule

internal class VideoCardMuteChangeHandler(private val view: VideoCardView) : (Boolean) -> Unit {
    override fun invoke(isMute: Boolean) {
        val bridgeModule = view.pager.acquireModule<TPNetInfoModule>("KuiklyBridgeNetInfoModule")
        bridgeModule.getCurrentConnectivity(VideoCardMuteReporter(isMute, view))
    }
}
