/*
 * Reports whether the context's subject item has exactly one related stock.
 */
package com.tencent.qqstock.kuikly.pages.community.square
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * ▼条件▼
 *  squareSubjectItem!!.relateStocks.size == 1
 */
internal class HasSingleStock(private val ctx: SubjectComposeView) : () -> Boolean {

    /**
     * Throws when squareSubjectItem is null; zero stocks and two stocks both give false.
     */
    override fun invoke(): Boolean = ctx.attr.squareSubjectItem!!.relateStocks.size == 1

}
