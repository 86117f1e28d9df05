/*
 * Holds one video's fields as decoded by kotlinx.serialization; every property is nullable and
 * defaults to null, so a payload that lacks any key still decodes.
 */
package com.tencent.qqstock.kuikly.feature.news.video.model

import kotlinx.serialization.Serializable

@Serializable
class VideoInfo(
    val video_id: String? = null,
    val video_time: String? = null,
    val media_icon_url: String? = null,
    val video_stand_img: String? = null,
    val media_id: String? = null,
    val aspect: String? = null,
    val course_id: String? = null,
    val course_title: String? = null,
    val course_subtitle: String? = null,
    val course_type: Int? = null
)
