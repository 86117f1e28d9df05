/*
 * Carries the inputs of the broker account wrapper view. The broker model to display is nullable,
 * so it may be absent, and security is a Boolean flag.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

class BrokerAccountViewWrapperViewAttr : QSBaseComposeAttr() {
    var brokerInfo: BrokerItemModel? by a(ObservableThreadSafetyMode.a(), null)
    var security: Boolean by a(ObservableThreadSafetyMode.a(), false)
}
