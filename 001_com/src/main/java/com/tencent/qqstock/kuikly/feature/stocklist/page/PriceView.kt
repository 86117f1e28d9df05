/*
 * Builds the price cell: a div laid out by PriceRowAttr that holds one auto-fit text view
 * configured by PriceAutoFitText, which reads the price from the item JSON.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addAutoFitTextView

internal class PriceView(
    private val item: JSONObject,
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(PriceRowAttr)
        divView.addAutoFitTextView(PriceAutoFitText(item, ctx))
    }
}
