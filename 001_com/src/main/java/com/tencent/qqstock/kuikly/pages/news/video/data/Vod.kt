/*
 * Serializable video record whose four fields are nullable and default to null, so decoding
 * accepts input that omits any of them.
 */
package com.tencent.qqstock.kuikly.pages.news.video.data

import kotlinx.serialization.Serializable

@Serializable
class Vod(
    val video_url: String? = null,
    val start_time: Int? = null,
    val end_time: Int? = null,
    val file_size: Int? = null,
) {
    companion object
}
