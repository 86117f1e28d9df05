/*
 * Builds the caption row: FundItemAttr styles the div, then a single text child is added and set
 * up by FundItemText.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView
internal class FundItemRow(val view: CSearchFundView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(FundItemAttr(view))
        divView.addText(init = FundItemText(view))
    }
}
