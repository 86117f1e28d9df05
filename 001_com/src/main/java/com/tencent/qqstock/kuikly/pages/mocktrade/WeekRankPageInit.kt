/*
 * Callback that forwards to home.pageInit with no arguments and no extra work.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class WeekRankPageInit(private val home: MockTradeHome): Function0<Unit> {
    override fun invoke() {
        home.pageInit()
    }

}
