/*
 * Inputs for the asset wrapper: the broker to show, and a security flag that, when true, keeps the
 * asset view transparent.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel

class BrokerSimpleAssetViewWrapperViewAttr : QSBaseComposeAttr() {
    var brokerInfo: BrokerItemModel? by observable(null)

    var security: Boolean by observable(false)
}
