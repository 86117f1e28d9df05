/*
 * Holds the strings the point view lists. points is an observable list, so the view's vfor tracks
 * edits to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class PlateXuanguPointViewAttr : QSBaseComposeAttr() {
    var points by observableList<String>(ObservableThreadSafetyMode.a())
}
