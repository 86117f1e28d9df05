/*
 * Shows the prize modal only while it is requested and the agreement modal is not showing.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

internal class ShowPrizeModalCondition(private val home: MockTradeHome) : () -> Boolean {
    override fun invoke(): Boolean {
        return (home.showPrizeModal && !home.showAgreementModal)
    }
}
