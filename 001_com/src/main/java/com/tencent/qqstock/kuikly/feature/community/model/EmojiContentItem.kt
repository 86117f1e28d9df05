package com.tencent.qqstock.kuikly.feature.community.model

/**
 * Passes the fixed type "emoji" and the same text up to ContentItem.
 */
open class EmojiContentItem(private val text: String = "") : ContentItem("emoji", text) {
    override fun getText(): String {
        return text
    }

}
