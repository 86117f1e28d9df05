/*
 * Describes a task's type and its toast text and image; missing JSON fields decode as null.
 */
package com.tencent.qqstock.kuikly.feature.community.util

import kotlinx.serialization.Serializable

@Serializable
data class TaskMap(
    val type: String? = null,
    val toast_text: String? = null,
    val toast_img_url: String? = null,
)
