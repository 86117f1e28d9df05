/*
 * Collects the safe asset view's properties as named attribute entries; each setter stores one
 * value under its key and returns the same attr so calls can be chained.
 */
package com.tencent.qqstock.kuikly.common

import com.tencent.kuikly.core.base.ComposeAttr

class QSSafeAssetViewAttr : ComposeAttr() {
    fun setBrokerInfo(info: String): QSSafeAssetViewAttr {
        "brokerInfo" with info
        return this
    }

    fun setUiConfig(config: String): QSSafeAssetViewAttr {
        "uiConfig" with config
        return this
    }

    fun setShowProfit(value: Boolean): QSSafeAssetViewAttr {
        "showProfit" with value
        return this
    }

    fun setCanShowProfit(value: Boolean): QSSafeAssetViewAttr {
        "canShowProfit" with value
        return this
    }

    fun setCheckAuth(value: Boolean): QSSafeAssetViewAttr {
        "checkAuth" with value
        return this
    }
}
