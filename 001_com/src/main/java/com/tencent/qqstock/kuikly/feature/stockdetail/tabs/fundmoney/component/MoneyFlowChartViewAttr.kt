/*
 * Carries the chart's input rows as an observable list, which the chart's canvas callback reads
 * and parses on each draw.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.CWJSGItem

class MoneyFlowChartViewAttr : QSBaseComposeAttr() {

    var dataList by observableList<CWJSGItem>()

}
