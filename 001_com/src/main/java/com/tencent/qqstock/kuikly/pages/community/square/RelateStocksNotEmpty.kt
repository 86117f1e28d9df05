package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

// Yields null when the subject has no related stock list.
internal class RelateStocksNotEmpty(private val ctx: SubjectComposeView) : () -> Boolean? {
    /**
     * Returns null, not false, for a missing list, so callers must handle a null result.
     */
    override fun invoke() = ctx.attr.squareSubjectItem!!.relateStocks?.isNotEmpty()
}
