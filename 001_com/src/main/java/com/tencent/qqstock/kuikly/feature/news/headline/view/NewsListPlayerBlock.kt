/*
 * Sets up a NewsListPlayerView for one video news item. It registers a PlayerRefBlock reference,
 * sets the mute flag and placeholder image, and passes a JSON play config built from the item
 * model. It then sends player events back to the item views. Two VideoItemView instances play
 * different roles: ctx supplies item data and receives status, mute and reporting callbacks, while
 * outer supplies the initial mute flag and stores playback progress.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

import com.tencent.qqstock.kuikly.feature.news.common.NewsListPlayerView
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

internal class NewsListPlayerBlock(
    val ctx: VideoItemView,
    val outer: VideoItemView
) : (NewsListPlayerView) -> Unit {
    override fun invoke(playerView: NewsListPlayerView) =
        playerView.run {
            ref(playerView, PlayerRefBlock(ctx))
            attr {
                alignItemsStretch()
                // The view's mute attribute and the playerControl "mute" entry both read
                // outer.attr.isMute, so they start out the same.
                mute = outer.attr.isMute
                placeHolderPicUrl = ctx.attr.yaoWenItemModel.thumb_img
                // The config is handed over as a serialized JSON string: playerControl holds
                // display options, and playerData holds ids taken from yaoWenItemModel and its
                // videoInfo.
                playConfig = buildJsonObject {
                    put("playerControl", buildJsonObject {
                        put("showReplayPanel", false)
                        put("autoPause", 0)
                        put("showSnapshot", true) //截屏
                        put("renderMode", 0)
                        put("mute", outer.attr.isMute) // 是否静音播放
                        put("showMenu", false)
                    })
                    put("playerData", buildJsonObject {
                        put("news_id", ctx.attr.yaoWenItemModel.id)
                        put("focus_img", ctx.attr.yaoWenItemModel.focus_img)
                        put("video_info", buildJsonObject {
                            put("video_id", ctx.attr.yaoWenItemModel.videoInfo.video_id)
                            put("video_time", ctx.attr.yaoWenItemModel.videoInfo.video_time)
                            put("course_id", ctx.attr.yaoWenItemModel.videoInfo.course_id)
                            put("course_type", ctx.attr.yaoWenItemModel.videoInfo.course_type)
                        })
                    })
                }.toString()
            }
            event {
                onPlayStatusChange = {
                    ctx.onPlayStatusChange(it)
                }
                // A mute toggle is written to ctx.attr.isMute, while the initial value was read
                // from outer, and each toggle is reported as playerMute.
                onMuteChanged = {
                    ctx.attr.isMute = it
                    ctx.handleReport("news.zixuntab_yaowentab.video_card_mute_change", "playerMute")
                }
                // The handler reports the click and then returns true.
                onClickPlayBtn = {
                    ctx.handleReport("news.zixuntab_yaowentab.video_click_play", "click")
                    true
                }
                // Progress callbacks store percent, elapsed and total duration on outer, not on
                // ctx.
                onPlayPercentChange = { percent, duration, total ->
                    outer.playPercent = percent
                    outer.playDuration = duration
                    outer.totalDuration = total
                }
                onFullScreen = {
                    ctx.handleReport("news.zixuntab_yaowentab.video.autoFullScreen", "click")
                }
            }
        }
}
