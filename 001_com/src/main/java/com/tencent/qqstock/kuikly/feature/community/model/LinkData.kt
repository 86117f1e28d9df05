/*
 * Serializable link payload whose fields are all nullable; the two URL fields are var so they can
 * be reassigned after decoding.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * linkTradeAccount is kept as an untyped JsonElement, so it can hold any JSON shape for later
 * parsing.
 */
@Serializable
data class LinkData(
    var hyperHybirdUrl: String?,
    val hyperIcon: String?,
    var hyperH5Url: String?,
    val user_id: String?,
    val linkTradeAccount: JsonElement?,
)
