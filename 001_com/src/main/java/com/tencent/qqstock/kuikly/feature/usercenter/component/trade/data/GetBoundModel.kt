/*
 * Kotlinx-serializable trade model; every field defaults to null, so any key missing from the
 * decoded input leaves that field null.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import kotlinx.serialization.Serializable

@Serializable
class GetBoundModel: TradeJsonBaseModel() {
    var h5_entry: String? = null
    var can_bind: MutableList<GetBoundCanBindBrokerItem>? = null
    var has_bind: MutableList<GetBoundHasBindBrokerItem>? = null
    var bkd_config: BkdConfig? = null
}
