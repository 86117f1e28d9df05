package com.tencent.qqstock.kuikly.feature.news.video.model

import kotlinx.serialization.Serializable

/**
 * One recording of a finished live; a missing key decodes as null.
 */
@Serializable
class Vod(
    val video_url: String? = null,
)
