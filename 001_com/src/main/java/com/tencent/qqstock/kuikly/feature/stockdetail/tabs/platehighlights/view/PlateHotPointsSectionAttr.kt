/*
 * Holds the reactive inputs of the hot-points section: an observable list of hot-spot items for
 * the view to render, and a stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotSpotItem

class PlateHotPointsSectionAttr : QSBaseComposeAttr() {
    var hotSpotItems: ObservableList<HotSpotItem> by observableList()
    /**
     * Starts as an empty string until a parent sets it.
     */
    var stockCode: String by observable("")
}
