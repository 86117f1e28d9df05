/*
 * Renders one broker entry from a JSON object: a row showing its dealer_name, plus the
 * FundBrokerVif block when the fund's dealer code is in checkAuthList. A tap anywhere in the div
 * calls onBrokerClick with the same info object.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.Text
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 券商视图
 */
internal fun DivView.FundBrokerView(stockBroker: UserCenterStockBroker2, info: JSONObject) {
    event {
        click {
            stockBroker.onBrokerClick(info)
        }
    }
    View {
        attr {
            flexDirectionRow()
            marginTop(stockBroker.scaleForDensity(8f))
            alignItemsCenter()
        }
        Text {
            attr {
                text(info.optString("dealer_name"))
            }
        }
    }
    // The condition reads dealer_code from stockBroker.fundInfo, not from the info argument.
    vif({ stockBroker.checkAuthList.contains(stockBroker.fundInfo.optString("dealer_code")) }) {
        FundBrokerVif(stockBroker)
    }
}
