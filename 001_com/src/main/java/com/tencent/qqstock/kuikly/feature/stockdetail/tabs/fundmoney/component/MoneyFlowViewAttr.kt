/*
 * Holds the reactive attributes of the money-flow view: a description string and a list of
 * CWJSGItem entries. Both are observable, so a view that reads them can re-render when they
 * change.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.CWJSGItem

class MoneyFlowViewAttr : QSBaseComposeAttr() {

    var desc: String by observable("")

    var dataList: ObservableList<CWJSGItem> by observableList()

}
