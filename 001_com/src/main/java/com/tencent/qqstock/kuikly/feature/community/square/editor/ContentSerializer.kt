/*
 * Decodes each JSON content object into the matching subclass by reading its tag field rather than
 * a separate type discriminator.
 */
package com.tencent.qqstock.kuikly.feature.community.square.editor

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.json.JsonContentPolymorphicSerializer
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

object ContentSerializer : JsonContentPolymorphicSerializer<BaseContentBean>(BaseContentBean::class) {
    /**
     * Only a tag exactly equal to "text" gives a text item. A missing tag, a JSON null or any
     * other value, such as "img", falls back to an image item.
     */
    override fun selectDeserializer(element: JsonElement): DeserializationStrategy<BaseContentBean> {
        // 提取 jsonObject 中的 tag 字段，判断是否为 "text"
        return when (element.jsonObject["tag"]?.jsonPrimitive?.content) {
            "text" -> BaseContentBean.TextContentBean.serializer() // 如果 tag 为 "text"，使用 TextContentBean 的反序列化器
            else -> BaseContentBean.ImageContentBean.serializer()  // 默认使用 ImageContentBean 的反序列化器
        }
    }
}
