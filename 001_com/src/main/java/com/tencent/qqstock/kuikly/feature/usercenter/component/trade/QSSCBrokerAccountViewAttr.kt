/*
 * Builds the attributes sent to the native account view: broker data as JSON, a color and a
 * security flag. Each setter returns this for chaining, and a change of dealer code triggers a
 * native refresh.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.Attr
import com.tencent.kuikly.core.log.KLog
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class QSSCBrokerAccountViewAttr : Attr() {

    fun brokerData(value: BrokerItemModel?): QSSCBrokerAccountViewAttr {
        if (value == null) return this
        "brokerData" with Json.encodeToString(value)
        // Refreshes only on the first broker or a new dealer_code. For example, setting broker A
        // twice refreshes once, and switching to B refreshes again. brokerData is still re-sent
        // every time.
        if (lastBroker == null || lastBroker?.dealer_code != value.dealer_code) {
            KLog.d("QSSCBrokerAccount", "交易资产 native asset 限频 ${value.dealer_code} " +
                    "${lastBroker?.dealer_code} ${lastBroker?.dealer_code != value.dealer_code}")
            (ownerView as? QSSCBrokerAccount)?.refreshNative()
            lastBroker = value
        }
        return this
    }

    var lastBroker: BrokerItemModel? = null

    fun color(value: String?): QSSCBrokerAccountViewAttr {
        if (value == null) return this
        "color" with value
        return this
    }

    /** 是否安全模式 **/
    fun security(value: Boolean): QSSCBrokerAccountViewAttr {
        KLog.d("QSSCBrokerAccount", "交易资产 账户组件安全模式 $value")
        // On iOS the flag is sent as a string; on other platforms it is sent as a boolean.
        if (pager.pageData.isIOS) {
            "security" with value.toString()
        } else {
            "security" with value
        }
        return this
    }


}
