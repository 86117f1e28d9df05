/*
 * Reports whether the context's subject item has two or more related stocks.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * ▼条件▼
 *  squareSubjectItem!!.relateStocks.size >= 2
 */
internal class HasMultipleStocks(private val ctx: SubjectComposeView) : () -> Boolean {

    /**
     * Throws when squareSubjectItem is null; for example, one stock gives false and three give
     * true.
     */
    override fun invoke(): Boolean = ctx.attr.squareSubjectItem!!.relateStocks.size >= 2

}
