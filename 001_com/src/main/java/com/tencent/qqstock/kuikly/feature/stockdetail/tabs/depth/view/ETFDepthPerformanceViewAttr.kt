/*
 * Holds the attributes passed into ETFDepthPerformanceView: a JSON object named defaultSYL and the
 * stock name.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

class ETFDepthPerformanceViewAttr : QSBaseComposeAttr() {
    var defaultSYL: JSONObject = JSONObject()

    var stockName: String = ""
}
