/*
 * Styles the fund value container, then fills it with the page's switch row keyed "fundValue",
 * whose toggles go to FundValueSwitchChanged.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsUIType

internal class FundValueRowView (
    private val page: QSStockDetailTipsConfigPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FundValueTipsAttr(page))
        // The HB UI type gets the seven-day annualized yield title; every other type gets the net
        // value title.
        page.buildSwitchRow(
            "fundValue",
            if (page.getUiType() == TipsUIType.HB) "7日年化收益率更新提醒" else "净值更新提醒",
            FundValueSwitchChanged(page),
        ).invoke(view)
    }
}
