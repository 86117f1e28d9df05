package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotSpotItem

/**
 * Inputs for PlateHotPointsSectionView, which builds one cell per entry in hotSpotItems; stockCode
 * starts as an empty string.
 */
class PlateHotPointsSectionAttr : QSBaseComposeAttr() {
    var hotSpotItems: ObservableList<HotSpotItem> by this.a(ObservableThreadSafetyMode.a())
    var stockCode: String by this.a(ObservableThreadSafetyMode.a(), "")
}
