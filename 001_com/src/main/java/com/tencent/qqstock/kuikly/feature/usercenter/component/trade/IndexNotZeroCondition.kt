/*
 * True for any index except 0, the first position.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

internal class IndexNotZeroCondition(
    private val index: Int,
) : () -> Boolean {
    override fun invoke(): Boolean {
        return index != 0
    }
}
