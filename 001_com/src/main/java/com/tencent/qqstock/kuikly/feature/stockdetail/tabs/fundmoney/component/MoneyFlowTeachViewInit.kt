/*
 * Configures a teach view's events through MoneyFlowTeachEventInit, which links its click to the
 * owner.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

internal class MoneyFlowTeachViewInit(
    private val owner: MoneyFlowView
) : (TeachView) -> Unit {
    override fun invoke(teach: TeachView) {
        teach.event(MoneyFlowTeachEventInit(owner))
    }
}
