/*
 * Builds the retry view. CenteredFillAttr sets its layout, RetryClickBlock wires the click that
 * restarts loading, and RetryTextBlock styles its single text child.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ErrorRetryViewBlock(
    private val page: QSStockTipsSettingPage
) : Function1<DivView, Unit> {
    override fun invoke(view: DivView) {
        view.attr(CenteredFillAttr)
        view.event(RetryClickBlock(page))
        view.addText { RetryTextBlock(page).invoke(this) }
    }
}
