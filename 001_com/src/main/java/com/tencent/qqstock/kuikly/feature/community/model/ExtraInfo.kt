/*
 * Groups stock and topic content items together, in mutable lists that holders can add to.
 */
package com.tencent.qqstock.kuikly.feature.community.model

data class ExtraInfo(
    val stocks: MutableList<StockContentItem>,
    val topics: MutableList<TopicContentItem>
)
