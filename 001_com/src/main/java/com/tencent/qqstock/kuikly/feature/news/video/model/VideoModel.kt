/*
 * Holds one serializable news feed item whose fields all default to null, so missing JSON keys
 * still decode. The helper methods sort the card by news_type, special_type, live_info.live_status
 * and video_info.course_id without touching state. For example, news_type 4 counts as both isLive
 * and isTopic. The fields is_subscribed, like_num, like_flag and star_flag are var, so they can be
 * changed on the same instance after decoding.
 */
package com.tencent.qqstock.kuikly.feature.news.video.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonObject

/**
 * 视频或直播业务模型。
 */
@Serializable
class VideoModel(
    val news_id: String? = null,

    val news_title: String? = null,

    val publish_time: Int? = null,

    val is_top: Int? = null,

    val column_id: Int? = null,

    val comment_id: String? = null,

    /** 评论状态（1 关闭） */
    val comment_status: Int? = null,

    val cont_type: Int? = null,

    val order: Int? = null,

    val focus_img: String? = null,

    val thumb_img: String? = null,

    val media_name: String? = null,

    val media_id: String? = null,

    val media_icon_url: String? = null,

    val news_type: Int? = null,
    val label: String? = null,
    val content: String? = null,

    val summary: String? = null,

    val property: Int? = null,

    //是否关注
    var is_subscribed: Int? = null,

    val live_info: LiveInfo? = null,

    val video_info: VideoInfo? = null,

    val url: String? = null,

    val origin_id: String? = null,

    val special_type: Int? = null,

    val charge_type: String? = null,

    val body_ext: String? = null,

    var like_num: Int? = null,

    val comment_num: Int? = null,

    val play_num: Int? = null,

    var like_flag: Boolean? = null,

    var star_flag: Boolean? = null,

    val flow_id: String? = null,
    val recall_type: String? = null,

    /** 专题信息（专题卡片用） */
    val subject_info: JsonObject? = null
) {
    /** 是否为直播卡片 */
    fun isLive(): Boolean = news_type == 14 || news_type == 4

    /** 是否为专题卡片（直播专题） */
    fun isTopic(): Boolean = news_type == 4

    /** 是否为单场直播卡片 */
    fun isLiveOnly(): Boolean = news_type == 14

    /** 是否正在直播 */
    fun isLiving(): Boolean = isLive() && live_info?.live_status == 21

    /** 是否为直播日历预览态 */
    fun isLiveCalendar(): Boolean = news_type == 4 && special_type == 1

    /** 是否为课程卡片 */
    fun isCourse(): Boolean = !isLive() && !video_info?.course_id.isNullOrBlank()

    /** 是否已关闭评论（评论状态为 1 时不可评论） */
    val isCommentDisabled: Boolean get() = comment_status == 1

    /** 直播状态：live 直播，review 回放 */
    fun liveStatus(): String {
        // Status 21 alone is not enough: a blank or null flv falls through to the later checks.
        if (live_info?.live_status == 21 && !live_info?.live?.flv.isNullOrBlank()) return "live"
        // Status 22 needs a non-empty vod; with status 22 and an empty vod, the result is "live".
        if (live_info?.live_status == 22 && !live_info?.vod.isNullOrEmpty()) return "review"
        // Every other case ends here, including a null live_info.
        return "live"
    }
}
