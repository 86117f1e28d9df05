/*
 * Adds the premium-rise row and then the premium-fall row to the branch; both pass true as the
 * third flag, where the price rows pass false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.ConditionView

/**
 * 溢折率预警选项（仅ETF显示）- vif 回调类
 */
internal class PremiumAlertsVif(private val ctx: QSStockDetailTipsConfigPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        ctx.buildPriceAlertRow("premiumUp", "溢折率涨至", true, true)(vif)
        ctx.buildPriceAlertRow("premiumDown", "溢折率跌至", true, false)(vif)
    }
}
