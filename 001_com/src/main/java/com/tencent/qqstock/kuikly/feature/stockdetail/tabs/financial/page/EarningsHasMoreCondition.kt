/*
 * True for every row except the last: with count 5, only indexes 0 to 3 qualify.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.page

internal class EarningsHasMoreCondition(
    private val index: Int,
    private val count: Int
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return index < count - 1
    }
}
