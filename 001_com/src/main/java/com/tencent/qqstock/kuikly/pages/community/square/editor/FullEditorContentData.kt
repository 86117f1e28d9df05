/*
 * A serializable full editor post with title, topics, a length count, mixed content blocks,
 * sub-content and images; every field is nullable.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import kotlinx.serialization.Serializable

@Serializable
class FullEditorContentData(
    val type: String?,
    val title: String?,
    val topics: String?,
    val pureContentLength: Int?,
    val content: List<@Serializable(with = ContentSerializer::class) BaseContentBean>?,
    val subContent: String?,
    val imageList: List<String>?,
    var imagesInfo: List<ImageInfo>?
) {
    companion object {
    }
}
