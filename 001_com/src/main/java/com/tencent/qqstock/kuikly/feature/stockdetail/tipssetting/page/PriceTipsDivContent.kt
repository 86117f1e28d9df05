/*
 * Builds the outer add-reminder div. PriceTipsDivAttr makes it fill and center, and its one child
 * is the inner div from PriceTipsDivBody, which therefore sits in the middle.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// 添加提醒区
internal class PriceTipsDivContent(
    private val page: QSStockTipsSettingPage
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PriceTipsDivAttr(page = this.page))

        view.View(PriceTipsDivBody(page = this.page))
    }
}
