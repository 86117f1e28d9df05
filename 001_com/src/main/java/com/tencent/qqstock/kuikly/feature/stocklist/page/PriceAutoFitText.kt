/*
 * Configures the auto-fit text that shows an item's price by applying PriceTextAttr with the
 * item's JSON and the page for theme and scaling.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.widget.basic.QSAutoFitTextView

internal class PriceAutoFitText(
    private val item: JSONObject,
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (QSAutoFitTextView) -> Unit {
    override fun invoke(autoFitTextView: QSAutoFitTextView) {
        autoFitTextView.attr(PriceTextAttr(item, ctx))
    }
}
