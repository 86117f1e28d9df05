/*
 * Serializable holder of three optional strings, each null when absent from the input.
 */
package com.tencent.qqstock.kuikly.feature.news.video.model

import kotlinx.serialization.Serializable

@Serializable
class Live(
    val rtmp: String? = null,
    val flv: String? = null,
    val m3u8: String? = null,
) {
    companion object
}
