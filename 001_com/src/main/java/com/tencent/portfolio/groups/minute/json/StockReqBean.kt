/*
 * Per-stock request entry holding nullable code and type strings and a needWidth that defaults to
 * 0.
 */
package com.tencent.portfolio.groups.minute.json

import java.io.Serializable

class StockReqBean : Serializable {
    var stockCode: String?=null
    var stockType: String?=null
    var needWidth: Int= 0
}
