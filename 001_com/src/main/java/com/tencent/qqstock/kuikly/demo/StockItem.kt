/*
 * Stock row model holding twelve display fields, all strings that start empty and are declared
 * through the same delegate.
 */
package com.tencent.qqstock.kuikly.demo

import com.tencent.kuikly.core.base.BaseObject
import com.tencent.kuikly.core.reactive.handler.a

class StockItem : BaseObject() {
    var name by a("")
    var code by a("")
    var tag by a("")
    var price by a("")
    var priceRatio by a("")
    var priceChange by a("")
    var turnover by a("")
    var turnoverRate by a("")
    var volumeRatio by a("")
    var totalMarketCap by a("")
    var peRatio by a("")
    var pbRatio by a("")

}
