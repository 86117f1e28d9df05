/*
 * Content item tagged "plain-br" that passes its text to the ContentItem constructor.
 */
package com.tencent.qqstock.kuikly.pages.community.data

open class BrContentItem(override val text: String) : ContentItem("plain-br", text) {
}
