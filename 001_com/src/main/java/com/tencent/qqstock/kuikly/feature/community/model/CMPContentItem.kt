/*
 * Content item tagged "CMP" with its text and an optional link that can be reassigned later.
 */
package com.tencent.qqstock.kuikly.feature.community.model

class CMPContentItem(override val text: String, var link: LinkItem? = null) : ContentItem("CMP", text)
