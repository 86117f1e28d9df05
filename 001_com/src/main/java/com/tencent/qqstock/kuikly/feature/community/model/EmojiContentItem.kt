/*
 * Emoji content item: passes the fixed string "emoji" to ContentItem along with its text, which
 * defaults to empty.
 */
package com.tencent.qqstock.kuikly.feature.community.model

open class EmojiContentItem(override val text: String = "") : ContentItem("emoji", text)
