/*
 * Applies CheckIconAttr, bound to the same cell, to a TextView so that the icon follows that
 * cell's theme.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

class CheckIconText(private val ctx: SearchStockCellView): (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(CheckIconAttr(ctx))
    }
}
