package com.tencent.qqstock.kuikly.feature.community.model

/**
 * Passes its text to ContentItem under the "plain-br" type tag.
 */
class BrContentItem(override val text: String) : ContentItem("plain-br", text)
