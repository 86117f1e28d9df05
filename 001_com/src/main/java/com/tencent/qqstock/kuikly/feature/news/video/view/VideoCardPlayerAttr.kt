/*
 * Fills the list player's attributes from the card: the mute flag, play-button and progress
 * visibility, the placeholder image and the video item. It then builds a nested JSON play config
 * with a playerControl section and a playerData section. playerData holds live stream URLs for
 * live items or an on-demand video id otherwise, and the config is stored as a string.
 */
package com.tencent.qqstock.kuikly.feature.news.video.view

import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerViewAttr
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.put

internal class VideoCardPlayerAttr(private val ctx: VideoCardView) : (NewsListPlayerViewAttr) -> Unit {
    override fun invoke(attr: NewsListPlayerViewAttr) {
        attr.isMute = ctx.attr.isMute
        attr.isNeedToShowPlayButton = ctx.isShowPlayIcon()
        attr.isNeedToShowProgress = ctx.isShowProcessBar()
        attr.placeHolderPicUrl = ctx.videoPlaceHolderPicUrl()
        attr.video = ctx.attr.video

        val playConfigObject = buildJsonObject {
            val playerControlObject = buildJsonObject {
                // The type key is written only for live items; on-demand items omit it.
                if (ctx.attr.video.isLive()) {
                    put("type", ctx.attr.video.liveStatus())
                }
                put("showReplayPanel", false)
                put("hideTopBar", true)
                put("showSnapshot", true)
                // Mute is set both on attr.isMute and in this control JSON, and both come from
                // ctx.attr.isMute.
                put("mute", ctx.attr.isMute)
                put("showMenu", false)
                put("renderMode", 1)
            }
            put("playerControl", playerControlObject)

            val playerDataObject = buildJsonObject {
                if (ctx.attr.video.isLive()) {
                    val liveObject = buildJsonObject {
                        // Missing live URLs are sent as empty strings, so the three keys are
                        // always present.
                        put("rtmp", ctx.attr.video.live_info?.live?.rtmp ?: "")
                        put("flv", ctx.attr.video.live_info?.live?.flv ?: "")
                        put("m3u8", ctx.attr.video.live_info?.live?.m3u8 ?: "")
                    }
                    put("live", liveObject)
                    // vod is added only when it is non-null; an empty list is still encoded as an
                    // empty JSON array.
                    if (ctx.attr.video.live_info?.vod != null) {
                        val vodArray = ctx.attr.video.live_info?.vod
                        put("vod", Json.encodeToJsonElement(vodArray))
                    }
                } else {
                    val videoObject = buildJsonObject {
                        put("video_id", ctx.attr.video.video_info?.video_id ?: "")
                        put("video_time", ctx.attr.video.video_info?.video_time ?: "")
                    }
                    put("video_info", videoObject)
                }
            }
            put("playerData", playerDataObject)
        }
        // 播放配置以字符串形式传递
        attr.playConfig = playConfigObject.toString()
        // flex(1f) lets the player take the remaining space of its parent.
        attr.flex(1f)
    }
}
