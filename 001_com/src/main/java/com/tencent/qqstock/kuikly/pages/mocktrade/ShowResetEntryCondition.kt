/*
 * Condition lambda that returns home.showResetEntry as it stands at each call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class ShowResetEntryCondition(
    private val home: MockTradeHome
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return home.showResetEntry
    }
}
