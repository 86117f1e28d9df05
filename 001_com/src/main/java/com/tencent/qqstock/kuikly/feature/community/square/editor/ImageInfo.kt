/*
 * Serializable image record; all fields nullable, height and index mutable.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import kotlinx.serialization.Serializable

@Serializable
class ImageInfo(
    val url: String?,
    var height: Int?,
    val width: Int?,
    var index: Int?,
)
