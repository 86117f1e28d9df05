package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import kotlinx.serialization.Serializable

/**
 * getbound 应答 has_bind 中的一项：已绑定的券商；account_mode 为 "1" 时是两融账户
 */
@Serializable
class GetBoundHasBindBrokerItem : BrokerItemModel() {
    var account_mode: String? = null
}
