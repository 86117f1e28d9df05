/*
 * Carries the video details nested in a course entry. CourseItemModel.fromJson calls fromJson only
 * when optJSONObject yields an object.
 */
package com.tencent.qqstock.kuikly.feature.news.course.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 视频信息
 */
class VideoInfo {
    var videoId: String = ""
    var courseId: String = ""
    /**
     * videoTime keeps the raw video_time string, and nothing here parses it into a number or
     * duration.
     */
    var videoTime: String = ""

    companion object {
        /**
         * 从 JSON 解析
         */
        fun fromJson(jsonObject: JSONObject): VideoInfo {
            val info = VideoInfo()
            info.videoId = jsonObject.optString("video_id")
            info.courseId = jsonObject.optString("course_id")
            info.videoTime = jsonObject.optString("video_time")
            return info
        }
    }
}
