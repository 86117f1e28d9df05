/*
 * Content item tagged "strategy" that passes its text up to ContentItem and carries a nullable id.
 */
package com.tencent.qqstock.kuikly.feature.community.model

open class StrategyContentItem(
    override val text: String?,
    val id: String?,
) : ContentItem("strategy", text)
