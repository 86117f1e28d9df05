/*
 * Attribute callback that paints a div with the page theme's content-layer colour; the body's
 * inner View applies it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.page

import com.tencent.kuikly.core.views.DivAttr

internal class FundMoneyBodyDivBackground(
    private val page: FundMoneyModulePage
) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.backgroundColor(page.theme.contentLayer)
    }
}
