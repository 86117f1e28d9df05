/*
 * Holds the view's settable inputs: index and stock codes, both empty by default, and a newly
 * constructed default model.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.ETFDepthEvaluationModal

class ETFDepthEvaluationViewAttr: QSBaseComposeAttr() {
    var indexCode: String = ""
    var stockCode: String = ""
    var defaultModal = ETFDepthEvaluationModal()
}
