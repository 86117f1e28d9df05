/*
 * Applies SaveButtonTextAttr to the text view that SaveButtonBuilder adds as the button's label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextView

internal class SaveButtonTextBuilder(
    private val page: QSStockDetailTipsConfigPage
) : Function1<TextView, Unit> {
    override fun invoke(QSText: TextView) {
        QSText.attr(SaveButtonTextAttr(page))
    }
}
