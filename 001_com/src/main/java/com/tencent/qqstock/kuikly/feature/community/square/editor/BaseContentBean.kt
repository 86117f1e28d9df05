/*
 * Represents editor content as a sealed set of text and image items. JSON decoding goes through
 * ContentSerializer, which picks the subclass by tag.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import kotlinx.serialization.KSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ContentSerializer::class)
sealed class BaseContentBean {

    abstract var tag: String?

    @Serializable
    data class ImageContentBean(
        override var tag: String?,
        val src: String?,

        ) : BaseContentBean()


    @Serializable
    data class TextContentBean(
        override var tag: String?,
        val value: String?,

        ) : BaseContentBean()


}
