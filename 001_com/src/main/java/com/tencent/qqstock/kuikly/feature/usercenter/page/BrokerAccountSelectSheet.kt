/*
 * Fills a conditional view with a broker selection action sheet. It passes in the page's
 * qsListModel and getBoundModel, and clears the page's showBrokerSelectView flag when the sheet
 * closes.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.BrokerSelectActionSheet

internal class BrokerAccountSelectSheet(private val page: BrokerAccountPage) : Function1<ConditionView, Unit> {
    public override fun invoke(condition: ConditionView) {
        condition.BrokerSelectActionSheet {
            attr {
                // Absolute position with all four edges at 0 stretches the sheet over its whole
                // parent.
                positionAbsolute()
                top(0f)
                left(0f)
                right(0f)
                bottom(0f)
                qsListBrokerModel(page.qsListModel)
                getBoundModel(page.getBoundModel)
            }
            event {
                // Hide the sheet when it is closed
                onClose = {
                    page.showBrokerSelectView = false
                }
            }
        }
    }
}
