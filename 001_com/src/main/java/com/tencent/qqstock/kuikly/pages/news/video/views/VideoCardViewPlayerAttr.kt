/*
 * Configures the list player for one card. It copies the mute and visibility flags and a
 * placeholder image from the card, then serialises a playConfig JSON string with a playerControl
 * section and a playerData section. Both sections branch on video.isLive: a live item gets its
 * three stream URLs and any vod list, and any other item gets only its video_id and video_time.
 */
package com.tencent.qqstock.kuikly.pages.news.video.views

import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerViewAttr

import kotlinx.serialization.json.Json
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put
import com.tencent.qqstock.kuikly.feature.news.video.view.VideoCardView

class VideoCardViewPlayerAttr(
    private val ctx: VideoCardView,
): (NewsListPlayerViewAttr) -> Unit {
    override fun invoke(attr: NewsListPlayerViewAttr) {
        // The same mute value is written again inside playerControl. Both places read it during
        // the same call, so they agree.
        attr.mute = ctx.getAttr().isMute
        attr.needToShowPlayButton = ctx.isShowPlayIcon
        attr.needToShowProgress = ctx.isShowProcessBar
        attr.placeHolderPicUrl= ctx.videoPlaceHolderPicUrl()
        attr.playConfig =
            kotlinx.serialization.json.buildJsonObject {
                this.put("playerControl", kotlinx.serialization.json.buildJsonObject {
                    // The type key is present only for live items, and its value comes from
                    // liveStatus().
                    if (ctx.getAttr().video.isLive) {
                        put("type", ctx.getAttr().video.liveStatus())
                    }
                    put("showReplayPanel", false)
                    put("hideTopBar", true)
                    put("showSnapshot", true)
                    put("mute", ctx.getAttr().isMute)
                    put("showMenu",false)
                    put("renderMode",1)
                })
                this.put("playerData", kotlinx.serialization.json.buildJsonObject {
                    if (ctx.getAttr().video.isLive) {
                        put("live", kotlinx.serialization.json.buildJsonObject {
                            // Missing live info or stream fields become empty strings, so the live
                            // object always carries rtmp, flv and m3u8 keys.
                            put("rtmp", ctx.getAttr().video.live_info?.live?.rtmp
                                ?: "")
                            put("flv", ctx.getAttr().video.live_info?.live?.flv
                                ?: "")
                            put("m3u8", ctx.getAttr().video.live_info?.live?.m3u8
                                ?: "")
                        })
                        // vod is added only when the list is non-null. The let guard omits the key
                        // entirely rather than writing a JSON null.
                        ctx.getAttr().video.live_info?.vod?.let {
                            this.put("vod", Json.encodeToJsonElement(ctx.getAttr().video.live_info?.vod))
                        }
                    } else {
                        put("video_info", kotlinx.serialization.json.buildJsonObject {
                            put("video_id", ctx.getAttr().video.video_info?.video_id
                                ?: "")
                            put("video_time", ctx.getAttr().video.video_info?.video_time
                                ?: "")
                        })
                    }
                })
            }.toString()
        // flex(1f) lets the player take up the remaining space in its parent.
        attr.flex(1f)
    }
}
