/*
 * Decodes each element of a content list into the right BaseContentBean subclass by reading its
 * "tag" field, so text and image blocks can share one polymorphic list.
 */
package com.tencent.qqstock.kuikly.pages.community.square.editor

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ContentSerializer : JsonContentPolymorphicSerializer<BaseContentBean>(BaseContentBean::class) {
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<BaseContentBean> {
        // Only the exact tag "text" gives a text bean. A missing tag, a JSON null or any other
        // value falls through to the image bean.
        return when (element.jsonObject["tag"]?.jsonPrimitive?.content) {
            "text" -> BaseContentBean.TextContentBean.serializer()
            else -> BaseContentBean.ImageContentBean.serializer()
        }
    }
}
