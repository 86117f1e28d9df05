/*
 * Configures the change-percent auto-fit text view by delegating all of its attributes to
 * ChangePercentTextAttr, which reads the row item and the page theme.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.widget.basic.QSAutoFitTextView

class ChangePercentText(
    private val page: CStockDetailHKZSStockListDetailPage,
    private val item: JSONObject
) : Function1<QSAutoFitTextView, Unit> {
    
    override fun invoke(qsAutoFitTextView: QSAutoFitTextView) {
        qsAutoFitTextView.attr(ChangePercentTextAttr(page, item))
    }
}
