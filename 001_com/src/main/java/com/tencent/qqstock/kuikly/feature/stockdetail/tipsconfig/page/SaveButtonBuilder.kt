/*
 * Builds the save button: it applies SaveButtonAttr to the container and adds a single text child,
 * whose label and style come from SaveButtonTextBuilder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class SaveButtonBuilder(
    private val page: QSStockDetailTipsConfigPage
) : Function1<DivView, Unit> {
    override fun invoke(QSView: DivView) {
        QSView.attr(SaveButtonAttr(page))
        QSView.addText { SaveButtonTextBuilder(page).invoke(this) }
    }
}
