/*
 * Returns true when the page's UI type is FUND_PRICE, FUND_NAV or HB, and false for any other
 * type.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsUIType

internal class IsFundOrHbCondition (
    private val page: QSStockDetailTipsConfigPage
) : () -> Boolean {
    override fun invoke(): Boolean = page.getUiType() == TipsUIType.FUND_PRICE ||
        page.getUiType() == TipsUIType.FUND_NAV ||
        page.getUiType() == TipsUIType.HB
}
