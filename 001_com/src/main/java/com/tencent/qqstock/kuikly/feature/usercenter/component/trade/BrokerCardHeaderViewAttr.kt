/*
 * Inputs for a broker card header, mostly observable flags plus the broker model.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

class BrokerCardHeaderViewAttr : QSBaseComposeAttr() {

    /**
     * This is a plain field rather than an observable delegate, so changing it later notifies no
     * reactive reader.
     */
    var showMore = false

    var showEye by observable(false)

    var isSecurityMode by observable(false)

    var isCurrentBindBroker by observable(false)

    var showCurrentFlag by observable(false)

    var brokerItemModel: BrokerItemModel? by observable(null)

}
