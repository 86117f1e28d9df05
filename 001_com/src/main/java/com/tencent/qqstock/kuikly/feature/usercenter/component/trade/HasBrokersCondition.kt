/*
 * True for a non-empty broker list, false for an empty one, and null when the list is null.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

internal class HasBrokersCondition(
    private val sheet: BrokerSelectActionSheetView,
) : () -> Boolean? {
    override fun invoke(): Boolean? {
        return sheet.showBrokerList?.isNotEmpty()
    }
}
