/*
 * Condition that holds exactly when the page reports itself as an ETF.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

/**
 * ETF 条件回调类
 */
internal class EtfCondition(private val ctx: QSStockDetailTipsConfigPage) : () -> Boolean {
    override fun invoke(): Boolean = ctx.isETF()
}
