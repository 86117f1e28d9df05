/*
 * Carries the dividends header's stockCode, which starts empty and is delegated through a with an
 * ObservableThreadSafetyMode value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class USBriefDividendsHeaderViewAttr : QSBaseComposeAttr() {
    var stockCode: String by a(ObservableThreadSafetyMode.a(), "")
}
