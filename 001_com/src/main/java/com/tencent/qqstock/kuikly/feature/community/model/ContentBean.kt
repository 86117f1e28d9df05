/*
 * Serializable data class pairing a nullable tag string with a nullable value string.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class ContentBean(
    val tag: String?,
    val value: String?
)
