/*
 * Holds the plate hot-funds section's inputs as observable properties: a list of fund models and a
 * stock code, so readers are notified when either changes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data.HotFundModel

class PlateHotFundsSectionAttr : QSBaseComposeAttr() {
    /** 资金流向最多热点 */
    var funds: ObservableList<HotFundModel> by observableList()
    /**
     * Observable like funds, so assigning a new code notifies anything reading it.
     */
    var stockCode: String by observable("")
}
