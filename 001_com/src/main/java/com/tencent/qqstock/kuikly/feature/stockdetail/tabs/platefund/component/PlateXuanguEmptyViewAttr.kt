/*
 * Holds the heading text that PlateXuanguEmptyView draws, with "资金热捧" passed to the a delegate.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class PlateXuanguEmptyViewAttr : QSBaseComposeAttr() {
    var title: String by a(ObservableThreadSafetyMode.a(), "资金热捧")
}
