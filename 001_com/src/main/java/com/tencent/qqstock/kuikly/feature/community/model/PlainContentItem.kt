/*
 * Content item tagged "plain" that holds only nullable text and adds no fields.
 */
package com.tencent.qqstock.kuikly.feature.community.model

open class PlainContentItem(override val text: String?) : ContentItem("plain", text) {

}
