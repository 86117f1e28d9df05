/*
 * Groups live_ and media_ fields with an optional Live object and a Vod list; every property is
 * nullable and defaults to null, so keys missing on decode stay null.
 */
package com.tencent.qqstock.kuikly.feature.news.video.model

import kotlinx.serialization.Serializable

@Serializable
class LiveInfo(
    val live_id: String? = null,
    val live_status: Int? = null,
    val live_type: String? = null,
    val media_id: String? = null,
    val media_name: String? = null,
    val media_icon_url: String? = null,
    val participate_num: Int? = null,
    val live_count: Int? = null,
    val news_id: String? = null,
    val viewer_icons_url: String? = null,
    val live_public_img: String? = null,
    val live_public_thumbnail: String? = null,
    val  live: Live? = null,
    val  vod: ArrayList<Vod>? = null,
)
