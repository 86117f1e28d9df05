/*
 * Inputs for the newer broker card view: the binding flags and broker model are observable, while
 * showMore and showBrokerBg are plain fields.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

class BrokerCardNewViewAttr : QSBaseComposeAttr() {

    var showMore = false

    /**
     * Like showMore, changes to this field notify no observer.
     */
    var showBrokerBg = false

    var isBindBroker by observable(false)

    var isCurrentBindBroker by observable(false)  // 当前是否是绑定券商

    var showCurrentFlag by observable(false)

    var brokerItemModel: BrokerItemModel? by observable(null)

}
