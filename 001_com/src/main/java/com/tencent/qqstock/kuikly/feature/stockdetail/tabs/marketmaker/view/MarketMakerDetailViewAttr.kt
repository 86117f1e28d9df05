/*
 * Holds the input the detail view reads; data is observable, so assigning a new MarketMakerModel
 * re-renders that view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.view

import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.marketmaker.data.MarketMakerModel

class MarketMakerDetailViewAttr : QSBaseComposeAttr() {
    var data: MarketMakerModel? by observable(null)
}
