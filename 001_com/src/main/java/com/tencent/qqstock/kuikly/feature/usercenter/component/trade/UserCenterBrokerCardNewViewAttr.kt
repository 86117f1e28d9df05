/*
 * Holds the bound-account model and the broker-list model for the broker card as observable
 * properties, both null until set, so that assigning them can drive reactive updates.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetBoundModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetQsListModel

class UserCenterBrokerCardNewViewAttr: QSBaseComposeAttr() {

    var getBoundModel:GetBoundModel? by observable(null)

    var qsListBrokerModel: GetQsListModel? by observable(null)

}
