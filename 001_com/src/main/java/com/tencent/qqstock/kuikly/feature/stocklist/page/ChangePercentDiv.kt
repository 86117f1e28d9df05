/*
 * Builds the change-percent cell of a stock row by applying the shared ChangePercentRowAttr
 * layout, then adding one auto-fit text view configured by ChangePercentText for the same item.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addAutoFitTextView

class ChangePercentDiv(
    private val page: CStockDetailHKZSStockListDetailPage,
    private val item: JSONObject
) : Function1<DivView, Unit> {
    
    override fun invoke(divView: DivView) {
        divView.attr(ChangePercentRowAttr)
        divView.addAutoFitTextView(ChangePercentText(page, item))
    }
}
