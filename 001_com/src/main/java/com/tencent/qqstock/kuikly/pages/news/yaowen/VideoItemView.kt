/*
 * Renders one video news item in a list: a title, a fixed-height video box with a play-count and
 * duration overlay, then either a course row or a source and comment row, and finally a separator.
 * All content is read from attr.yaoWenItemModel, and the player is configured with a JSON string
 * built from the same model. Player status callbacks go to onPlayStatusChange, which sets the
 * observable isPlaying flag; that flag hides the overlay and gates pause(). A parent controls
 * playback through manuPlayVideo and pause, which reach the player through the ref captured while
 * the body is built. The mute state is shared between attr.isMute and the player: it is passed in
 * at build time and written back whenever the player reports a change.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QQStockNewsFamily
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.common.QSPlayerPlayStatus
import com.tencent.qqstock.kuikly.pages.news.common.NewsListPlayer
import com.tencent.qqstock.kuikly.pages.news.common.NewsListPlayerView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.shared.widget.Row
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/**
 * Builds the item's view tree once in body(); the methods below it only use state that the tree
 * and the player callbacks set up.
 */
internal class VideoItemView : QSBaseComposeView<VideoItemViewAttr, VideoItemViewEvent>() {

    /**
     * Set by the ref block of NewsListPlayer during building. Until then it is uninitialized, so
     * any access has to be guarded.
     */
    private lateinit var videoPlayer: ViewRef<NewsListPlayerView>
    /**
     * Observable, so writing it updates the overlay's visibility binding. It becomes true only
     * when the player reports PLAYING.
     */
    private var isPlaying by observable(false)

    override fun createEvent(): VideoItemViewEvent {
        return VideoItemViewEvent()
    }

    override fun createAttr(): VideoItemViewAttr {
        return VideoItemViewAttr()
    }

    override fun body(): ViewBuilder {
        // Captures the component itself. Inside the builder lambdas, scaleLimitedGear5, theme and pagerData are
        // reached through ctx, so they resolve on this view and not on the child being built.
        val ctx = this
        return {
            // The body returns two siblings: this item container and the separator that follows
            // it.
            View {
                attr {
                    flexDirectionColumn()
                    marginLeft(16f)
                    marginRight(16f)
                    // scaleLimitedGear5() scales a size with the screen setting. The fixed values such as 16
                    // and 202 are not scaled.
                    marginTop(ctx.scaleLimitedGear5(12.5f))
                }
                event {
                    click {
                        // A click anywhere in the container calls the parent's handler. If no
                        // handler is set, nothing happens.
                        event.mainItemClickHandler?.invoke()
                    }
                }
                addText {
                    attr {
                        text(attr.yaoWenItemModel.title)
                        fontSize(ctx.scaleLimitedGear5(17f))
                        lineHeight(ctx.scaleLimitedGear5(24f))
                        color(ctx.theme.heavyGray)
                        // Caps the title at three lines, so a long title cannot push the video box
                        // further down.
                        lines(3)
                    }
                }
                // A fixed 202-high box. The player and the overlay are both absolutely positioned
                // inside it.
                View {
                    attr {
                        height(202f)
                        borderRadius(4f)
                        backgroundColor(Color.g())
                        marginTop(8f)
                    }
                    // Pinning all four edges at 0 makes the player fill the box exactly.
                    NewsListPlayer {
                        ref {
                            videoPlayer = it
                        }
                        attr {
                            positionAbsolute()
                            left(0f)
                            right(0f)
                            top(0f)
                            bottom(0f)
                            // Mute is passed twice: as a player property and as playerControl.mute
                            // in playConfig. Both values come from attr.isMute at build time.
                            isMute = attr.isMute
                            placeHolderPicUrl = attr.yaoWenItemModel.thumb_img
                            // The nested JSON is serialized with toString(), so the player
                            // receives one string. Its fields are copied straight from the model
                            // and its videoInfo.
                            playConfig = buildJsonObject {
                                put("playerControl", buildJsonObject {
                                    put("showReplayPanel", false)
                                    put("autoPause", 0)
                                    put("showSnapshot", true)
                                    put("renderMode", 0)
                                    put("mute", attr.isMute)
                                    put("showMenu", false)
                                })
                                put("playerData", buildJsonObject {
                                    put("news_id", attr.yaoWenItemModel.id)
                                    put("focus_img", attr.yaoWenItemModel.focus_img)
                                    put("video_info", buildJsonObject {
                                        put("video_id", attr.yaoWenItemModel.videoInfo.video_id)
                                        put("video_time", attr.yaoWenItemModel.videoInfo.video_time)
                                        put("course_id", attr.yaoWenItemModel.videoInfo.course_id)
                                        put("course_type", attr.yaoWenItemModel.videoInfo.course_type)
                                    })
                                })
                            }.toString()
                        }
                        event {
                            onPlayStatusChange = {
                                ctx.onPlayStatusChange(it)
                            }
                            // Copies the player's own mute toggle back into attr, so attr.isMute
                            // stays in step with what the player is doing.
                            onMuteChanged = {
                                attr.isMute = it
                            }
                        }
                    }
                    // Declared after the player, at the bottom-right corner of the box. It is
                    // hidden while isPlaying is true.
                    View {
                        attr {
                            positionAbsolute()
                            right(15f)
                            bottom(15f)
                            flexDirectionRow()
                            visibility(!isPlaying)
                        }
                        // The play count, the thin divider and the duration text are all inside
                        // this branch. When playNum is 0 or negative, the duration is hidden as
                        // well. For example, playNum 1200 shows "1200播放".
                        vif({ attr.yaoWenItemModel.extraInfo.playNum > 0 }) {
                            addText {
                                attr {
                                    text(getVideoPlayNumStr(attr.yaoWenItemModel.extraInfo.playNum))
                                    fontSize(ctx.scaleLimitedGear5(13f))
                                    color(ctx.theme.white)
                                    fontWeight400()
                                    marginRight(4f)
                                }
                            }
                            addImage {
                                attr {
                                    width(0.5f)
                                    height(9f)
                                    alignSelfCenter()
                                    backgroundColor(ctx.theme.white)
                                }
                            }
                            addText {
                                attr {
                                    text(attr.yaoWenItemModel.video_time)
                                    marginLeft(4f)
                                    color(ctx.theme.white)
                                    fontWeight400()
                                    fontSize(ctx.scaleLimitedGear5(13f))
                                }
                            }
                        }
                    }
                }
                // The course row shows only when course_id is non-empty. Otherwise the velse
                // branch shows the source and comment row.
                vif({ isCourse() }) {
                    Row {
                        attr {
                            marginTop(12f)
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        addImage {
                            attr {
                                // isMasterCourse() selects between the two fixed images. When
                                // course_type is 14, the first image is used.
                                src(
                                    if (isMasterCourse()) "https://static.example/image/course/master.png"
                                    else "https://static.example/image/course/basic.png"
                                )
                                width(25f)
                                height(25f)
                                borderRadius(12.5f)
                            }
                        }
                        addText {
                            attr {
                                text(attr.yaoWenItemModel.videoInfo.course_title)
                                flex(1f)
                                marginLeft(8f)
                                fontSize(ctx.scaleLimitedGear5(14f))
                                fontWeight500()
                                color(ctx.theme.heavyGray)
                            }
                        }
                        addText {
                            attr {
                                text(attr.yaoWenItemModel.videoInfo.course_subtitle)
                                color(ctx.theme.lightGray)
                                fontSize(ctx.scaleLimitedGear5(12f))
                                fontWeight400()
                            }
                        }
                        addText {
                            attr {
                                // A single glyph from the QQStockNewsFamily icon font, drawn after
                                // the course subtitle.
                                text("\ue605")
                                fontFamily(QQStockNewsFamily)
                                fontSize(ctx.scaleLimitedGear5(10f))
                                marginLeft(2f)
                                color(ctx.theme.midGray)
                            }
                        }
                    }
                }
                // Used when the item is not a course, that is, when course_id is empty.
                velse {
                    View {
                        attr {
                            marginTop(4f)
                            flexDirectionRow()
                            alignItemsCenter()
                        }
                        addText {
                            attr {
                                text(attr.yaoWenItemModel.source)
                                lineHeight(ctx.scaleLimitedGear5(18f))
                                fontSize(ctx.scaleLimitedGear5(13f))
                                color(ctx.theme.lightGray2)
                            }
                        }
                        // Hides the count only when it is exactly 0. Negative counts would still
                        // be shown, for example 35 shows as "35评".
                        vif({ attr.yaoWenItemModel.comment_num != 0 }) {
                            addText {
                                attr {
                                    lineHeight(ctx.scaleLimitedGear5(18f))
                                    fontSize(ctx.scaleLimitedGear5(13f))
                                    marginLeft(8f)
                                    color(ctx.theme.lightGray2)
                                    text(getCommentNumStr(attr.yaoWenItemModel.comment_num))
                                }
                            }
                        }
                    }
                }
            }
            // Full-width separator block for borderless items, otherwise a thin divider line
            vif({ attr.yaoWenItemModel.noBorder }) {
                View {
                    attr {
                        width(ctx.pagerData.pageViewWidth)
                        height(6f)
                        // The top gap depends on the row above it: 12 after a course row and 16
                        // after the source row.
                        marginTop(if (isCourse()) 12f else 16f)
                        backgroundColor(ctx.theme.background)
                    }
                }
            }
            velse {
                View {
                    attr {
                        height(0.6f)
                        backgroundColor(ctx.theme.lightDivider)
                        // Same rule as the block separator, but with 18 instead of 16 for
                        // non-course items. This divider is inset by 16 on each side, while the
                        // block spans the full page width.
                        marginTop(if (isCourse()) 12f else 18f)
                        marginLeft(16f)
                        marginRight(16f)
                    }
                }
            }
        }
    }

    /**
     * Starts playback on request. The isInitialized check avoids an exception if this is called
     * before body() has run. A null view leaves the call with no effect.
     */
    fun manuPlayVideo() {
        if (::videoPlayer.isInitialized) {
            videoPlayer.view?.play()
        }
    }

    /**
     * Pauses only while isPlaying is true. That flag can only become true through a PLAYING
     * callback from the player, so if it is set, the player was already built.
     */
    fun pause() {
        if (isPlaying) {
            videoPlayer.view?.pause()
        }
    }

    /**
     * An empty course_id means the item is not a course. This single test picks the bottom row and
     * both separator margins.
     */
    private fun isCourse(): Boolean = attr.yaoWenItemModel.videoInfo.course_id.isNotEmpty()

    /**
     * Compares course_type with the fixed value 14. It only matters inside the course row.
     */
    private fun isMasterCourse(): Boolean = attr.yaoWenItemModel.videoInfo.course_type == 14

    /**
     * Maps each player status to the isPlaying flag. PLAYING sets it to true. PAUSE, SWITCH,
     * FINISH and null set it to false. Any other status leaves it unchanged, and each named branch
     * logs the video id.
     */
    private fun onPlayStatusChange(status: QSPlayerPlayStatus?) {
        when (status) {
            QSPlayerPlayStatus.PLAYING -> {
                KLog.d("VideoItem", "开始播放视频" + attr.yaoWenItemModel.videoInfo.video_id)
                isPlaying = true
                // Emits "on_play" with this item as the payload, so a listener can tell which item
                // started playing.
                emit("on_play", this)
            }
            QSPlayerPlayStatus.PAUSE -> {
                KLog.d("VideoItem", "暂停播放视频" + attr.yaoWenItemModel.videoInfo.video_id)
                isPlaying = false
            }
            QSPlayerPlayStatus.SWITCH -> {
                KLog.d("VideoItem", "切换视频" + attr.yaoWenItemModel.videoInfo.video_id)
                isPlaying = false
            }
            QSPlayerPlayStatus.FINISH -> {
                KLog.d("VideoItem", "视频结束" + attr.yaoWenItemModel.videoInfo.video_id)
                isPlaying = false
            }
            null -> {
                KLog.d("VideoItem", "空视频播放状态")
                isPlaying = false
            }
            else -> {}
        }
    }

    /**
     * Appends a fixed suffix to the count without formatting, so 1200 becomes "1200评".
     */
    private fun getCommentNumStr(count: Int): String {
        return "${count}评"
    }

    /**
     * Builds the overlay text in the same way, so 35 becomes "35播放". It is only called when
     * playNum is greater than 0.
     */
    private fun getVideoPlayNumStr(count: Int): String {
        return "${count}播放"
    }
}
