/*
 * Pairs a list of content items with a list of reply content items.
 */
package com.tencent.qqstock.kuikly.feature.community.model

data class PResultItem(val content_array: List<ContentItem> , val content_reply : List<ContentItem>) {}
