package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import kotlinx.serialization.Serializable

/**
 * 券商列表（qs_list）中的一项：与券商卡片同样的字段
 */
@Serializable
class GetListBrokerModel : BrokerItemModel()
