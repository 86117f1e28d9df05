/*
 * Fills a ConditionView's body with the bound-brokers section: a container styled by
 * BoundSectionAttr, a title from BoundTitleDiv, then one BrokerCardNew for each item from
 * BoundBrokersProvider. Each card is registered through BoundCardRefCollector.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleIntLimitedGear5
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerCardNew

internal class BrokerCardVifBlock(
    private val page: BrokerAccountPage
) : (ConditionView) -> Unit {

    override fun invoke(vif: ConditionView) {
        vif.View {
            attr(BoundSectionAttr(page))
            View(BoundTitleDiv(page))
            vfor(BoundBrokersProvider(page)) { item ->
                BrokerCardNew {
                    ref(BoundCardRefCollector(page))
                    attr {
                        marginTop(page.scaleIntLimitedGear5(12))
                        // "1" marks the user's default broker account
                        showCurrentFlag = item.is_default == "1"
                        // Every card in this list is marked as bound, whereas the current flags
                        // depend on each item's is_default.
                        isBindBroker = true
                        isCurrentBindBroker = item.is_default == "1"
                        brokerItemModel = item
                    }
                }
            }
        }
    }
}
