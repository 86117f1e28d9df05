/*
 * Applies BrokerCardAttr to a BrokerCardNewView, passing along the page and the opening-list model
 * this card shows, so each card gets its own attribute object.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerCardNewView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.GetListBrokerModel

/**
 * “开户中” 区块内的 BrokerCardNewView 视图 DSL Function。
 */
internal class BrokerCardView(private val page: BrokerAccountPage, private val model: GetListBrokerModel) :
    Function1<BrokerCardNewView, Unit> {
    override fun invoke(it: BrokerCardNewView) {
        it.attr(BrokerCardAttr(page, model))
    }
}
