/*
 * Content item tagged "CMP" whose optional link is mutable and starts as null.
 */
package com.tencent.qqstock.kuikly.pages.community.data

open class CMPContentItem(override val text: String, var link: LinkItem? = null) : ContentItem("CMP", text) {
}
