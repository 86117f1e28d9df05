/*
 * Builds the turnover cell by applying TurnoverRowAttr, which packs its content to the end of a
 * row, and adding one auto-fit text view configured by TurnoverText.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addAutoFitTextView

class TurnoverDiv(
    private val item: JSONObject,
    private val page: CStockDetailHKZSStockListDetailPage
) : Function1<DivView, Unit> {
    
    override fun invoke(divView: DivView) {
        divView.attr(TurnoverRowAttr)
        divView.addAutoFitTextView(TurnoverText(item, page))
    }
}
