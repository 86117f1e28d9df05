/*
 * Builds course list entries from JSON. fromJson copies each snake_case key into its camelCase
 * field and hands the nested video_info object to VideoInfo.fromJson, so every call returns a new
 * instance.
 */
package com.tencent.qqstock.kuikly.feature.news.course.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 课程条目数据模型
 */
class CourseItemModel {
    // 基础字段
    var id: String = ""
    var title: String = ""
    var source: String = ""
    /**
     * type, newsType, chargeType and contType hold raw integer codes exactly as read, and nothing
     * here maps them to meanings.
     */
    var type: Int = 0
    var newsType: Int = 0
    var focusImg: String = ""
    var thumbImg: String = ""
    var publishTime: String = ""
    /**
     * isTop is an Int flag, not a Boolean, so callers compare its value.
     */
    var isTop: Int = 0
    var label: String = ""
    var labelColour: String = ""
    var commentNum: Int = 0
    var chargeType: Int = 0
    var contType: Int = 0

    // 视频信息（可选）
    var videoInfo: VideoInfo? = null

    companion object {
        /**
         * 从 JSON 解析
         */
        fun fromJson(jsonObject: JSONObject): CourseItemModel {
            val model = CourseItemModel()
            model.id = jsonObject.optString("id")
            model.title = jsonObject.optString("title")
            model.source = jsonObject.optString("source")
            model.type = jsonObject.optInt("type")
            model.newsType = jsonObject.optInt("news_type")
            model.focusImg = jsonObject.optString("focus_img")
            model.thumbImg = jsonObject.optString("thumb_img")
            model.publishTime = jsonObject.optString("publish_time")
            model.isTop = jsonObject.optInt("is_top")
            model.label = jsonObject.optString("label")
            model.labelColour = jsonObject.optString("label_colour")
            model.commentNum = jsonObject.optInt("comment_num")
            model.chargeType = jsonObject.optInt("charge_type")
            model.contType = jsonObject.optInt("cont_type")
            // videoInfo stays null whenever optJSONObject returns null, so callers must null-check
            // it.
            model.videoInfo = jsonObject.optJSONObject("video_info")?.let {
                VideoInfo.fromJson(it)
            }
            return model
        }
    }
}
