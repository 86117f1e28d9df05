/*
 * Builds the broker-selection action sheet inside a ConditionView. It stretches over the whole
 * parent through absolute positioning with all four edges at zero and z-index 100. Its biz type
 * and models come from the page, and it only shows the second level at page level 2.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.brokerSelectActionSheet

/**
 * 券商-ActionSheet
 */
internal class BrokerSelectVifBlock(
    private val page: UserCenterPage,
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        conditionView.brokerSelectActionSheet {
            attr {
                positionAbsolute()
                top(0f)
                left(0f)
                right(0f)
                bottom(0f)
                zIndex(100)
                onlyShowSecondLevel = true
                pageLevel = 2
                bizType = page.brokerSelectViewBizType
                qsListBrokerModel(page.qsListBrokerMode)
                getBoundModel(page.getBoundModel)
            }
            event {
                // Closing the sheet sets the page's showBrokerSelectView flag back to false.
                onClose = {
                    page.showBrokerSelectView = false
                }
            }
        }
    }
}
