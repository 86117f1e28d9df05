/*
 * A serializable editor payload with an action, text, forwarded content, image paths and image
 * details; every field is nullable.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import kotlinx.serialization.Serializable

@Serializable
class EditorData (
    val action: String?,
    var content: String?,
    var forward: String?,
    val imageList: List<String>?,
    var imagesInfo: List<ImageInfo>?
)
