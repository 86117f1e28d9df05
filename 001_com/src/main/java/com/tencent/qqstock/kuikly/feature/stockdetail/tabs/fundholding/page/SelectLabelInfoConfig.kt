/*
 * Configures a select label view with attributes from selectLabelAttr and event setup from
 * selectLabelEvent, both bound to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelInfoView

internal class SelectLabelInfoConfig(private val page: QSStockDetailFundHoldingTabPage) : (QSSelectLabelInfoView) -> Unit {
    override fun invoke(view: QSSelectLabelInfoView) {
        view.attr(selectLabelAttr(page))
        view.event(selectLabelEvent(page))
    }
}
