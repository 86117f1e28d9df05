/*
 * Sets up a column's key label by passing the same key and context on to SummaryColumnKeyTextAttr,
 * which sets all its attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

internal class SummaryColumnKeyText(
    private val key: String,
    private val ctx: Lv2AllHqGraphView
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(SummaryColumnKeyTextAttr(key = key, ctx = ctx))
    }
}
