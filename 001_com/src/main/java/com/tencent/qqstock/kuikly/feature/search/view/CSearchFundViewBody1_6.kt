/*
 * True when at least one stock or at least one manager is present.
 */
package com.tencent.qqstock.kuikly.feature.search.view

internal class CSearchFundViewBody1_6(private val ctx: CSearchFundView) : () -> Boolean {
    override fun invoke(): Boolean {
        return !this.ctx.stocks.isEmpty() || !this.ctx.managers.isEmpty()
    }
}
