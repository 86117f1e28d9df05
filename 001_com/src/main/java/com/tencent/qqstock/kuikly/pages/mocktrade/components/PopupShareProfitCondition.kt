package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.qqstock.kuikly.pages.mocktrade.data.ProfitStatus

/**
 * True when the profit status is either profit or loss.
 */
internal class PopupShareProfitCondition(
    private val share: PopupShare,
) : () -> Boolean {
    /**
     * Any status other than profit or loss, including an unknown one, gives false.
     */
    override fun invoke(): Boolean {
        return share.attr.profitStatus == ProfitStatus.PROFIT.value ||
            share.attr.profitStatus == ProfitStatus.LOSS.value
    }
}
