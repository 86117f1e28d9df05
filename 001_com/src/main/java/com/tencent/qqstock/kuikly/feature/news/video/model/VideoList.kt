/*
 * Decodes a page of VideoModel items and a has_more flag, both nullable.
 */
package com.tencent.qqstock.kuikly.feature.news.video.model

import kotlinx.serialization.Serializable

@Serializable
class VideoList(
    val list: ArrayList<VideoModel>? = null,
    var has_more: Boolean? = null
)
