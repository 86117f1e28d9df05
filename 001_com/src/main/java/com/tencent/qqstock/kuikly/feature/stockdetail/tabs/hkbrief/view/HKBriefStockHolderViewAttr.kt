/*
 * Holds the gudong model that HKBriefStockHolderView reads; it starts null, which leaves the
 * view's table empty and its chart undrawn.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.data.HKBriefGDGBModel

class HKBriefStockHolderViewAttr : QSBaseComposeAttr() {
    var gudong: HKBriefGDGBModel? by a(ObservableThreadSafetyMode.a(), null)
}
