/*
 * Content for a conditional branch that adds two views in order. The first is a list configured by
 * PriceTipsListAttr, and the second is the add-reminder div from PriceTipsDivContent, which comes
 * after the list.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.List
import com.tencent.kuikly.core.views.View

// 价格提醒区（提醒列表 + 添加提醒区）
internal class PriceTipsSection(
    private val page: QSStockTipsSettingPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.List(PriceTipsListAttr(page = this.page))

        vif.View(PriceTipsDivContent(page = this.page))
    }
}
