/*
 * Holds the card's reactive settings with these defaults: empty broker info, profit shown and
 * allowed, auth check off, and font mode 0.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class QSSafeAssetCardViewAttr : QSBaseComposeAttr() {

    var brokerInfo by a(ObservableThreadSafetyMode.a(), "")

    /**
     * showProfit and canShowProfit are stored separately, and nothing in this class combines them.
     */
    var showProfit by a(ObservableThreadSafetyMode.a(), true)

    var canShowProfit by a(ObservableThreadSafetyMode.a(), true)

    var checkAuth by a(ObservableThreadSafetyMode.a(), false)

    /**
     * This one has no chaining setter below, so it is assigned directly.
     */
    var globalFontMode by a(ObservableThreadSafetyMode.a(), 0)

    /**
     * Each setter returns this so calls can chain, for example brokerInfo(json).showProfit(false).
     */
    fun brokerInfo(info: String): QSSafeAssetCardViewAttr {
        this.brokerInfo = info
        return this
    }

    fun showProfit(show: Boolean): QSSafeAssetCardViewAttr {
        this.showProfit = show
        return this
    }

    fun canShowProfit(canShow: Boolean): QSSafeAssetCardViewAttr {
        this.canShowProfit = canShow
        return this
    }

    fun checkAuth(auth: Boolean): QSSafeAssetCardViewAttr {
        this.checkAuth = auth
        return this
    }
}
