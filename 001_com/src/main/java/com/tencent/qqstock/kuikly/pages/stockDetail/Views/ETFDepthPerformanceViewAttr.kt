/*
 * Holds the view's attributes: a JSON object named defaultSYL and a stock name, both starting
 * empty.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.base.QSBaseComposeAttr

/**
 * @Description: ComposeView的Attr
 * 用于定义属性
 */
class ETFDepthPerformanceViewAttr : QSBaseComposeAttr() {

    var defaultSYL: JSONObject = JSONObject()

    var stockName: String = ""

}
