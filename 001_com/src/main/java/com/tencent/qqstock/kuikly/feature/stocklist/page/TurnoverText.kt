/*
 * Configures the turnover auto-fit text view by applying TurnoverTextAttr, which formats the
 * item's turnover and sets the text style.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.widget.basic.QSAutoFitTextView

class TurnoverText(
    private val item: JSONObject,
    private val page: CStockDetailHKZSStockListDetailPage
) : Function1<QSAutoFitTextView, Unit> {
    
    override fun invoke(qsAutoFitTextView: QSAutoFitTextView) {
        qsAutoFitTextView.attr(TurnoverTextAttr(item, page))
    }
}
