/*
 * Serializable record of three strings, hyperHybirdUrl, hyperIcon and hyperH5Url, any of which may
 * be null.
 */
package com.tencent.qqstock.kuikly.pages.community.data

import kotlinx.serialization.Serializable

@Serializable
data class LinkData(
    val hyperHybirdUrl: String?,
    val hyperIcon: String?,
    val hyperH5Url: String?,
)
