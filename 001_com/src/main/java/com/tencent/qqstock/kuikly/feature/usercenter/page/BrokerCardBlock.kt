/*
 * Configures the broker card view from page state and wires its two buttons to open the page's
 * broker selection sheet in a chosen mode.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerSelectActionSheetBizType
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.UserCenterBrokerCardNewView

internal class BrokerCardBlock(
    private val page: UserCenterPage,
) : (UserCenterBrokerCardNewView) -> Unit {
    override fun invoke(card: UserCenterBrokerCardNewView) {
        with(card) {
            // Stores the card instance on the page so page code can reach it later.
            ref { page.userCenterBrokerCardNewViewRef = it }
            attr {
                qsListBrokerModel = page.qsListBrokerMode
                getBoundModel = page.getBoundModel
            }
            event {
                // The mode is set before the sheet is shown, so the sheet opens in OPEN mode;
                // onBindClick below does the same with LOGIN.
                onApplyClick = {
                    page.brokerSelectViewBizType = BrokerSelectActionSheetBizType.OPEN
                    page.showBrokerSelectView = true
                }
                onBindClick = {
                    page.brokerSelectViewBizType = BrokerSelectActionSheetBizType.LOGIN
                    page.showBrokerSelectView = true
                }
                click {
                    // do nothing
                }
            }
        }
    }
}
