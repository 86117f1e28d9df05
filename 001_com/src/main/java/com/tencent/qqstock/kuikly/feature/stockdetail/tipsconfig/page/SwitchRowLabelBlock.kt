/*
 * Applies the label attribute block to a switch row's text view, passing the label text and page
 * along unchanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextView

internal class SwitchRowLabelBlock(
    private val labelText: String,
    private val page: QSStockDetailTipsConfigPage,
) : (TextView) -> Unit {
    override fun invoke(p1: TextView) {
        val text = p1
        text.attr(SwitchRowLabelAttrBlock(labelText, page))
    }
}
