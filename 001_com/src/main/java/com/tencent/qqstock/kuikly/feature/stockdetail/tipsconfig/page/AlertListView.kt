/*
 * Fills the alert list container: applies AlertListAttr, appends the price-high, price-low and
 * percent rows in that order, then adds the premium rows only when EtfCondition holds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data.TipsUIType

/**
 * 预警列表区域 - div 回调类
 */
internal class AlertListView(private val ctx: QSStockDetailTipsConfigPage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(AlertListAttr(ctx))

        // 价格预警
        val isFundType = ctx.getUiType() == TipsUIType.FUND_NAV
        // FUND_NAV pages get fund net value wording for both price rows, and every other UI type
        // gets price wording.
        val priceHighLabel = if (isFundType) "基金净值涨到" else "价格涨至"
        val priceLowLabel = if (isFundType) "基金净值跌到" else "价格跌至"

        ctx.buildPriceAlertRow("priceHigh", priceHighLabel, false)(view)
        ctx.buildPriceAlertRow("priceLow", priceLowLabel, false)(view)
        ctx.buildPriceAlertRow("percent", "日涨跌幅超", false, ctx.isETF())(view)

        // 溢折率预警选项（仅ETF显示）
        view.vif(
            EtfCondition(ctx),
            PremiumAlertsVif(ctx)
        )
    }
}
