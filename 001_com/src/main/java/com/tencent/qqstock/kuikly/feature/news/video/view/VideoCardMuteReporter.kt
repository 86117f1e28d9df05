/*
 * Once connectivity is known, it builds the mute-change report key from the network type and the
 * mute state, then sends it.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class VideoCardMuteReporter(
    private val isMute: Boolean,
    private val view: VideoCardView
) : (JSONObject?) -> Unit {
    override fun invoke(info: JSONObject?) {
        // A null connectivity result drops the report entirely.
        if (info == null) {
            return
        }
        val connectionType = info.optString("network_info")
        val prefix = if (connectionType == "WIFI") {
            "WIFI_"
        } else {
            ""
        }
        val media = if (isMute) {
            "mute"
        } else {
            "unMute"
        }
        // For example, Wi-Fi and unmuted gives "feeds.WIFI_unMute", and any other network with
        // mute on gives "feeds.mute".
        view.attr.reportHandler?.invoke("news.newVideo.tab.list.feeds.$prefix$media", view)
    }
}
