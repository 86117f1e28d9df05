package com.tencent.qqstock.kuikly.pages.community.square

internal class HasStockNameOrTopicId(
    private val subjectView: SubjectComposeView
) : () -> Boolean { // True when the origin has a stock name or a topic id
    override fun invoke(): Boolean {
        // Blank strings count as absent, so whitespace-only values do not make this true. Throws
        // if subjectItem is null.
        return SubjectComposeView.attrOf(subjectView).subjectItem!!.origin.stock_name.isNullOrBlank().not() ||
            SubjectComposeView.attrOf(subjectView).subjectItem!!.origin.topic_id.isNullOrBlank().not()
    }
}
