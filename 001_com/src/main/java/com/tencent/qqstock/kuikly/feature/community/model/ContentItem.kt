package com.tencent.qqstock.kuikly.feature.community.model

/**
 * One run of a post's parsed body: type is the tag each kind passes up ("plain", "plain-br", "emoji",
 * "stock", "topic", "atPerson", "live", "strategy", "CMP"), text is the run's shown text.
 */
open class ContentItem(val type: String, open val text: String?)
