package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class HasStockNameOrTopicId(
    private val subjectView: SubjectComposeView
) : () -> Boolean { // True when the origin has a stock name or a topic id
    override fun invoke(): Boolean {
        // Blank strings count as absent, so whitespace-only values do not make this true. Throws
        // if subjectItem is null.
        return subjectView.attr.subjectItem!!.origin.stock_name.isNullOrBlank().not() ||
            subjectView.attr.subjectItem!!.origin.topic_id.isNullOrBlank().not()
    }
}
