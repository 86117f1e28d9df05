package com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data

import kotlinx.serialization.Serializable

/**
 * getbound 应答 can_bind 中的一项：可绑定的券商，字段与券商卡片相同
 */
@Serializable
class GetBoundCanBindBrokerItem : BrokerItemModel()
