/*
 * Builds the attributes for the native asset view: broker data as JSON, base, rise and fall
 * colors, and a security flag. Each setter returns this, and null values are skipped without
 * sending anything.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.base.Attr
import com.tencent.qqstock.kuikly.feature.usercenter.component.trade.data.BrokerItemModel
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

class QSSCBrokerAssetViewAttr : Attr() {

    fun brokerData(value: BrokerItemModel?): QSSCBrokerAssetViewAttr {
        if (value == null) return this
        "brokerData" with Json.encodeToString(value)
        // A refresh fires only for the first broker or a new dealer_code. Passing the same code
        // again only re-sends brokerData.
        if (lastBroker == null || lastBroker?.dealer_code != value.dealer_code) {
            (ownerView as? QSSCBrokerAsset)?.refreshNative()
            lastBroker = value
        }
        return this
    }

    /**
     * Holds the broker that last triggered a refresh; it is replaced only when the dealer code
     * changes.
     */
    var lastBroker: BrokerItemModel? = null

    fun color(value: String?): QSSCBrokerAssetViewAttr {
        if (value == null) return this
        "color" with value
        return this
    }

    fun riseColor(value: String?): QSSCBrokerAssetViewAttr {
        if (value == null) return this
        "riseColor" with value
        return this
    }

    fun fallColor(value: String?): QSSCBrokerAssetViewAttr {
        if (value == null) return this
        "fallColor" with value
        return this
    }

    /**
     * 是否为安全模式
     */
    fun security(value: Boolean = false): QSSCBrokerAssetViewAttr {
        "security" with value
        return this
    }


}
