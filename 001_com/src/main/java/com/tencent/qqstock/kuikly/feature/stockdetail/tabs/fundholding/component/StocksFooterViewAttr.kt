/*
 * Holds the footer's left and right label strings; both start empty, so a footer whose texts are
 * never set shows blank labels.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class StocksFooterViewAttr : QSBaseComposeAttr() {
    var leftText: String by a(ObservableThreadSafetyMode.a(), "")
    var rightText: String by a(ObservableThreadSafetyMode.a(), "")
}
