/*
 * Serializable snapshot of full editor content; each content list element is encoded with
 * ContentSerializer, while text, topics, images and mentioned people stay plain fields.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import kotlinx.serialization.Serializable

@Serializable
class FullEditorContentData(
    val type: String?,
    val title: String?,
    var topics: String?,
    val pureContentLength: Int?,
    val content: List<@Serializable(with = ContentSerializer::class) BaseContentBean>?,
    val subContent: String?,
    val imageList: List<String>?,
    var imagesInfo: List<ImageInfo>?,
    val atPerson: List<String>?,
) {
    companion object {}
}
