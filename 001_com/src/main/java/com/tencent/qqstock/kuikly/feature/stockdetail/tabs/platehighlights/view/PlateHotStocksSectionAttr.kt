/*
 * Holds the reactive inputs of the hot-stocks section: an observable list of HotStockModel entries
 * and a stock code that stays an empty string until set.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotStockModel

class PlateHotStocksSectionAttr : QSBaseComposeAttr() {
    var stocks: ObservableList<HotStockModel> by observableList()
    var stockCode: String by observable("")
}
