/*
 * A ContentItem built with "topic" as its first argument, adding a topic id.
 */
package com.tencent.qqstock.kuikly.feature.community.model

open class TopicContentItem(
    override val text: String?,
    val topicId: String?
) : ContentItem("topic", text)
