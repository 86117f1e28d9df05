/*
 * Reports a broker as under maintenance only when under_maintain equals the string "1"; null or
 * any other value gives false.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

/** 维护状态条件判断 */
internal class UnderMaintainCheck(
    private val brokerItemModel: BrokerItemModel,
) : () -> Boolean {
    override fun invoke(): Boolean = brokerItemModel.under_maintain == "1"
}
