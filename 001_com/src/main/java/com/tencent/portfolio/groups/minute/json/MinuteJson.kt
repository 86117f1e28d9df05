/*
 * JSON model carrying one stock's minute data, null until it is set.
 */
package com.tencent.portfolio.groups.minute.json

import com.tencent.portfolio.connect.TPJSONModelBase

class MinuteJson : TPJSONModelBase() {
    var data: StockMinuteData? = null
}
