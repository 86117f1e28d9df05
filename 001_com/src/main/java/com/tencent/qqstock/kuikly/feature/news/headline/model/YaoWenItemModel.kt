/*
 * Holds one headline news item parsed from a JSON feed entry, with its nested GanHuoReport,
 * ExtraInfo and VideoInfo records. fromJson reads each top-level key, fills the three nested
 * objects from their sub-objects, and passes everything to the constructor. createDefault builds a
 * blank item with the same zero and empty values that fromJson falls back to. All fields are
 * mutable vars, so the display and recommendation flags can be changed after parsing.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * The constructor gives defaults only to the last three parameters. recommendCountDown starts at
 * -1, and isRecommended and articleExposed start false, so every other argument must be passed in
 * order.
 */
class YaoWenItemModel(
    var id: String,
    var origin_id: String,
    var url: String,
    var type: Int,
    var cont_type: Int,
    var title: String,
    var news_title: String,
    var source: String,
    var focus_img: String,
    var thumb_img: String,
    var thumbnails: Array<String>,
    var thumb_image: String,
    var publish_time: String,
    var is_top: Int,
    var special_type: Int,
    var label: String,
    var label_colour: String,
    var comment_num: Int,
    var comment_status: Int,
    var commentid: String,
    var articletype: Int,
    var time: String,
    var charge_type: Int,
    var img_display_mode: Int,
    var img_num: Int,
    var video_info: String,
    var ext_image_list: String,
    var has_live: Int,
    var flow_id: String,
    var recall_type: String,
    var view_num: Double,
    var ganHuoReport: GanHuoReport,
    var extraInfo: ExtraInfo,
    var videoInfo: VideoInfo,
    var video_time: String,
    var noBorder: Boolean,
    var showSpliter: Boolean,
    var reportSpliter: Boolean,
    var isReducePaddingTop: Boolean,
    var recommendCountDown: Int = -1,
    var isRecommended: Boolean = false,
    var articleExposed: Boolean = false
) {

    // the first of the recommended news inserted after a read item
    var isRecommendFirstLine: Boolean = false

    /**
     * Every field starts at zero or an empty string, and these values stay in place when the feed
     * entry has no extra_info object.
     */
    class ExtraInfo{
        var ifFeedback: Int = 0
        var playNum = 0
        var abTestReportInfo: String = ""
        var chgPercent: String = ""
        var stockCode: String = ""
        var stockName: String = ""
    }

    /**
     * fromJson overwrites these zero and empty defaults only when a ganhuo_report object is
     * present.
     */
    class GanHuoReport{
        var feedType: Int = 0
        var feedId: String = ""
        var imgUrl: String = ""
        var title: String = ""
        var pubTime: String = ""

    }
    /**
     * Field names follow the JSON keys of the video_info object one to one, so fromJson copies
     * each key straight into its field.
     */
    class VideoInfo{
        var course_type: Int = 0
        var course_id: String = ""
        var course_subtitle: String = ""
        var course_title: String = ""
        var media_icon_url: String = ""
        var media_id: String = ""
        var video_id: String = ""
        var video_stand_img: String = ""
        var video_time: String = ""
    }
    companion object {
        private const val KEY_FEED = "feed"

        /**
         * Gives zero to each Int, 0.0 to view_num, an empty string to each String and false to
         * each Boolean. Each nested record is a fresh instance and the thumbnails array is empty.
         * recommendCountDown is passed as -1 explicitly, and articleExposed takes its constructor
         * default.
         */
        fun createDefault(): YaoWenItemModel {
            return YaoWenItemModel(
                "",
                "",
                "",
                0,
                0,
                "",
                "",
                "",
                "",
                "",
                arrayOf(),
                "",
                "",
                0,
                0,
                "",
                "",
                0,
                0,
                "",
                0,
                "",
                0,
                0,
                0,
                "",
                "",
                0,
                "",
                "",
                0.0,
                GanHuoReport(),
                ExtraInfo(),
                VideoInfo(),
                "",
                false,
                false,
                false,
                false,
                -1,
                false
            )
        }

        /**
         * Each top-level value is read with an opt call and an explicit fallback, so a missing key
         * yields zero, 0.0 or an empty string in place of that field.
         */
        fun fromJson(jsonObject: JSONObject): YaoWenItemModel {
            val id = jsonObject.optString("id", "")
            val originId = jsonObject.optString("origin_id", "")
            val url = jsonObject.optString("url", "")
            val type = jsonObject.optInt("type", 0)
            val contType = jsonObject.optInt("cont_type", 0)
            val title = jsonObject.optString("title", "")
            // news_title is never read from the JSON and always starts empty.
            val newsTitle = ""
            val source = jsonObject.optString("source", "")
            val focusImg = jsonObject.optString("focus_img", "")
            val thumbImg = jsonObject.optString("thumb_img", "")

            val thumbnailsArray = jsonObject.optJSONArray("thumbnails")

            // When thumbnails is absent, the result is an empty array. Otherwise entries for which
            // optString returns null are skipped, so a three-entry JSON array with one such entry
            // gives a two-element Kotlin array.
            val thumbnails: Array<String> =
                thumbnailsArray?.let { jsonArray ->
                    val list = ArrayList<String>()
                    for (i in 0 until jsonArray.length()) {
                        jsonArray.optString(i)?.let { list.add(it) }
                    }
                    list.toTypedArray()
                } ?: emptyArray()

            // thumb_image is always empty here and is distinct from thumb_img, which is read from
            // the JSON.
            val thumbImage = ""
            val publishTime = jsonObject.optString("publish_time", "")
            val isTop = jsonObject.optInt("is_top", 0)
            val specialType = jsonObject.optInt("special_type", 0)
            val label = jsonObject.optString("label", "")
            val labelColour = jsonObject.optString("label_colour", "")
            val commentNum = jsonObject.optInt("comment_num", 0)
            val commentStatus = jsonObject.optInt("comment_status", 0)
            val commentid = jsonObject.optString("commentid", "")
            val articletype = jsonObject.optInt("articletype", 0)
            val time = jsonObject.optString("time", "")
            val chargeType = jsonObject.optInt("charge_type", 0)
            val imgDisplayMode = jsonObject.optInt("img_display_mode", 0)
            val imgNum = jsonObject.optInt("img_num", 0)
            // The "video_info" key is read twice: here as a raw string for video_info, and below
            // as an object that fills videoInfoL.
            val videoInfo = jsonObject.optString("video_info", "")
            val extImageList = jsonObject.optString("ext_image_list", "")
            val hasLive = jsonObject.optInt("has_live", 0)
            val flowId = jsonObject.optString("flow_id", "")
            val recallType = jsonObject.optString("recall_type", "")
            // view_num is read as a Double, so a fractional count keeps its decimal part.
            val viewNum = jsonObject.optDouble("view_num", 0.0)

            jsonObject.has("ganhuo_report")
            val ganHuoReport = GanHuoReport()
            // If the key is absent or not an object, the let block is skipped and ganHuoReport
            // keeps its class defaults.
            val ganHuoReportJson: JSONObject? = jsonObject.optJSONObject("ganhuo_report")
            ganHuoReportJson?.let {
                // The inner reads pass no fallback, so a missing sub-key gets the library's own
                // default.
                ganHuoReport.feedId = it.optString("feed_id")
                ganHuoReport.imgUrl = it.optString("img_url")
                ganHuoReport.title = it.optString("title")
                ganHuoReport.pubTime = it.optString("pub_time")
                ganHuoReport.feedType = it.optInt("feed_type")
            }
            jsonObject.has("extra_info")
            val extraInfo = ExtraInfo()
            val extraInfoJson: JSONObject? = jsonObject.optJSONObject("extra_info")
            // Only the six listed sub-keys are copied, and anything else in extra_info is dropped.
            extraInfoJson?.let {
                extraInfo.abTestReportInfo = it.optString("ab_test_report_info")
                extraInfo.chgPercent = it.optString("chg_percent")
                extraInfo.ifFeedback = it.optInt("if_feedback")
                extraInfo.stockCode = it.optString("stock_code")
                extraInfo.stockName = it.optString("stock_name")
                extraInfo.playNum = it.optInt("play_num")
            }

            jsonObject.has("video_info")
            val videoInfoL = VideoInfo()
            val videoInfoRet: JSONObject? = jsonObject.optJSONObject("video_info")
            // The nested video_time is copied here, but the top-level video_time argument below is
            // still passed as an empty string.
            videoInfoRet?.let {
                videoInfoL.course_type = it.optInt("course_type")
                videoInfoL.course_id = it.optString("course_id")
                videoInfoL.course_subtitle = it.optString("course_subtitle")
                videoInfoL.course_title = it.optString("course_title")
                videoInfoL.media_icon_url = it.optString("media_icon_url")
                videoInfoL.media_id = it.optString("media_id")
                videoInfoL.video_id = it.optString("video_id")
                videoInfoL.video_stand_img = it.optString("video_stand_img")
                videoInfoL.video_time = it.optString("video_time")
            }
            // The arguments after videoInfoL set video_time to empty, all four layout flags to
            // false and recommendCountDown to -1. articleExposed is left to its default, matching
            // createDefault.
            return YaoWenItemModel(
                id,
                originId,
                url,
                type,
                contType,
                title,
                newsTitle,
                source,
                focusImg,
                thumbImg,
                thumbnails,
                thumbImage,
                publishTime,
                isTop,
                specialType,
                label,
                labelColour,
                commentNum,
                commentStatus,
                commentid,
                articletype,
                time,
                chargeType,
                imgDisplayMode,
                imgNum,
                videoInfo,
                extImageList,
                hasLive,
                flowId,
                recallType,
                viewNum,
                ganHuoReport,
                extraInfo,
                videoInfoL,
                "",
                false,
                false,
                false,
                false,
                -1,
                false
            )
        }
    }

}
