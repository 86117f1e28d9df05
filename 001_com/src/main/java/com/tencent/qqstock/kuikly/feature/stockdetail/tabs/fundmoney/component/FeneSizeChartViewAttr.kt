/*
 * Holds the two reactive inputs of the chart: the JJFEItem entries it plots and the showShare
 * flag, which starts as true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.reactive.collection.ObservableList
import com.tencent.kuikly.core.reactive.handler.observable
import com.tencent.kuikly.core.reactive.handler.observableList
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data.JJFEItem

/**
 * Declarative [FeneSizeChartView] attributes for Compose.
 */
class FeneSizeChartViewAttr : QSBaseComposeAttr() {
    /**
     * An observable list, so adding or removing entries reaches readers as well as reassigning the
     * whole list.
     */
    var dataList: ObservableList<JJFEItem> by observableList()
    var showShare: Boolean by observable(true)
}
