/*
 * Builds the loading container by applying LoadingViewStyle, then adding one text child
 * initialized by LoadingText for the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LoadingView(private val page: QSStockDetailUSEarningsDisclosureListPage) : (DivView) -> Unit {
    override fun invoke(receiver: DivView) {
        receiver.attr(LoadingViewStyle)
        receiver.addText(init = LoadingText(page))
    }
}
