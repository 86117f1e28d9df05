/*
 * Callback that forwards a page-init event to the page's pageInit.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class WeekRankPageInit(
    private val ctx: MockTradeHome,
) : () -> Unit {

    override fun invoke() {
        ctx.pageInit()
    }
}
