/*
 * Declares the attributes of the short-selling view: the short interest list it draws and whether
 * the user is logged in.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.data.ShortInterestModel

class USBriefShortSellingViewAttr : QSBaseComposeAttr() {
    /**
     * Nullable, so a null list stays distinct from an empty one.
     */
    var shortInterestList: List<ShortInterestModel>? by a(ObservableThreadSafetyMode.a(), null)
    var isLogin: Boolean by a(ObservableThreadSafetyMode.a(), true)
}
