/*
 * Serializable, mutable request parameters for a video list: a list of strings, a page number and
 * a limit.
 */
package com.tencent.qqstock.kuikly.pages.news.video.data

import kotlinx.serialization.Serializable

@Serializable
class VideoListParams(
    var last_medias: ArrayList<String>,
    var page_num: Int,
    var limit: Int,
)
