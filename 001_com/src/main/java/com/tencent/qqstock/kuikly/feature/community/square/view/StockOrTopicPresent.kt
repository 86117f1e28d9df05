/*
 * True when the subject's origin has a non-blank stock name or topic id; a null subjectItem
 * throws.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

/**
 * 是否展示股票或话题 View
 *
 */
internal class StockOrTopicPresent(
    private val ctx: SubjectComposeView,
) :
    () -> Boolean {
    override fun invoke(): Boolean {
        return !ctx.attr.subjectItem!!.origin.stock_name.isNullOrBlank() || !ctx.attr.subjectItem!!.origin.topic_id.isNullOrBlank()
    }
}
