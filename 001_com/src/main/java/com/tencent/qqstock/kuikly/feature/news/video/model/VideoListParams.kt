/*
 * Holds a string list and two integers for kotlinx.serialization encoding.
 */
package com.tencent.qqstock.kuikly.feature.news.video.model

import kotlinx.serialization.Serializable

/**
 * Serialized keys match the snake_case property names, since none are renamed.
 */
@Serializable
class VideoListParams(
    var last_medias: ArrayList<String>,
    var page_num: Int,
    var limit: Int
)
