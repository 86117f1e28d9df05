package com.tencent.qqstock.kuikly.feature.community.model

/**
 * Passes its text to ContentItem under the "plain-br" type tag; getText returns it unchanged.
 */
class BrContentItem(private val text: String) : ContentItem("plain-br", text) {

    override fun getText(): String {
        return text
    }

}
