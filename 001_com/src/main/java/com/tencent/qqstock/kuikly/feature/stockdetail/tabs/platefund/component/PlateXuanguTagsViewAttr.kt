/*
 * Holds the tag strings that PlateXuanguTagsView draws as chips, in an observable list so that
 * edits reach its vfor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class PlateXuanguTagsViewAttr : QSBaseComposeAttr() {
    var tags: ObservableList<String> by observableList(ObservableThreadSafetyMode.a())
}
