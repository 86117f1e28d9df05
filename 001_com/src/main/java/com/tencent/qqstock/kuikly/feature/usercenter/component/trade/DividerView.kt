/*
 * Fills a div with the divider styling from DividerHeightAttr, using the sheet's scaling and
 * theme.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivView

internal class DividerView(
    private val sheet: BrokerSelectActionSheetView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(DividerHeightAttr(sheet))
    }
}
