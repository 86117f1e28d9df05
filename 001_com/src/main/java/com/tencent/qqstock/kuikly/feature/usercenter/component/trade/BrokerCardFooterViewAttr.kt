/*
 * Observable inputs for the broker card footer: the broker model and two flags, each change
 * notifying the reactive readers of that property.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

class BrokerCardFooterViewAttr : QSBaseComposeAttr() {

    /**
     * Starts null, so readers must cope with no broker being set yet.
     */
    var brokerItemModel: BrokerItemModel? by observable(null)

    var isSecurityMode by observable(false)

    var isCurrentBindBroker by observable(false)
}
