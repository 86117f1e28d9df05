/*
 * Serializable payload for an editor: action, text content, forward, link and attached images.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import kotlinx.serialization.Serializable

@Serializable
class EditorData(
    val action: String?,
    var content: String?,
    var forward: String?,
    val imageList: List<String>?,
    var imagesInfo: List<ImageInfo>?,
    var link: String?,
)
