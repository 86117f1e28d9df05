/*
 * Content item tagged "live" that adds a nullable liveId to its text.
 */
package com.tencent.qqstock.kuikly.feature.community.model

open class LiveContentItem(override val text: String?, val liveId: String?) : ContentItem("live", text) {



}
