/*
 * Builds the mute-change report key from the connectivity reply and the mute flag captured at
 * creation. It then sends the key through the card's optional reportHandler.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewMuteNetInfoHandler(
    private val isMute: Boolean,
    private val owner: VideoCardView,
): (JSONObject?) -> Unit {
    override fun invoke(res: JSONObject?) {
        // A null reply reports nothing.
        if (res != null) {
            val networkInfo = res.optString("network_info")
            // Only an exact "WIFI" value adds the prefix. Muting on WIFI gives
            // "news.newVideo.tab.list.WIFI_mute", and unmuting on any other network gives
            // "news.newVideo.tab.list.unMute".
            val netStr = if (networkInfo == "WIFI") "WIFI_" else ""
            val muteStr = if (isMute) "mute" else "unMute"
            owner.getAttr().reportHandler?.invoke("news.newVideo.tab.list." + netStr + muteStr, owner)
        }
    }
}
