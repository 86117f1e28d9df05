/*
 * Sets up a broker card in the opening section with a scaled top margin of 12, isBindBroker set to
 * false and the card's broker model.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerCardNewViewAttr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetListBrokerModel

/**
 * “开户中” 区块内 BrokerCardNewView 的属性 DSL。
 */
internal class BrokerCardAttr(private val page: BrokerAccountPage, private val model: GetListBrokerModel) :
    Function1<BrokerCardNewViewAttr, Unit> {
    override fun invoke(attr: BrokerCardNewViewAttr) {
        attr.marginTop(page.scaleIntLimitedGear5(12))
        attr.isBindBroker = false
        // The cast throws ClassCastException if the GetListBrokerModel passed in is not also a
        // BrokerItemModel.
        attr.brokerItemModel = model as BrokerItemModel
    }
}
