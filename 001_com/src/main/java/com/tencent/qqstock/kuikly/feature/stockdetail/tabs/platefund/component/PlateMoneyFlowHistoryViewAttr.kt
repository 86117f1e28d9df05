/*
 * Inputs for the history chart view: the fund flow items to plot, the price precision as a string
 * that the view parses with a fallback of 2, an insCode whose emptiness hides average buy, and a
 * left indicator title.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.reactive.ObservableThreadSafetyMode
import com.tencent.kuikly.core.reactive.handler.a
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.data.HistoryFundFlowItem

class PlateMoneyFlowHistoryViewAttr : QSBaseComposeAttr() {
    var historyItems: List<HistoryFundFlowItem> by a(ObservableThreadSafetyMode.a(), emptyList())

    var prec: String by a(ObservableThreadSafetyMode.a(), "2")

    var insCode: String by a(ObservableThreadSafetyMode.a(), "")

    var leftIndicatorTitle: String by a(ObservableThreadSafetyMode.a(), "板块指数")
}
