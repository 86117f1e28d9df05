/*
 * Applies SuffixTextAttr to a text view; SuffixView invokes it directly inside its addText builder
 * with the code suffix.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.TextView

internal class SuffixText(
    private val suffix: String,
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(SuffixTextAttr(suffix, ctx))
    }
}
