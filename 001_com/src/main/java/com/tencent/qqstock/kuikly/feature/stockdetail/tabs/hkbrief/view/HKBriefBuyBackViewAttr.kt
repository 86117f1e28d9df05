/*
 * Holds the buy-back record list the section body reads when rendering.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefHuiGouModel

class HKBriefBuyBackViewAttr : QSBaseComposeAttr() {
    /**
     * Null by default; the body treats null and empty alike.
     */
    var huigouList by observable<List<HKBriefHuiGouModel>?>(null)
}
