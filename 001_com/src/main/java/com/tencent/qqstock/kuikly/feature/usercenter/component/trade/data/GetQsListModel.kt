/*
 * Serializable trade model holding a dealer id and a list of broker models, both null when absent
 * from decoded input.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import kotlinx.serialization.Serializable

@Serializable
class GetQsListModel: TradeJsonBaseModel() {
    var first_dealer_id: String? = null
    var qs_list: MutableList<GetListBrokerModel>? = null
}
