/*
 * Parsed feed response: status, next stock position, items, market top count and recommend index.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

class YaoWenResult {
    var retCode: Int = 0
    var retMessage: String = ""
    var stockPos: Int = 0
    var yaoWenItemList = ArrayList<YaoWenItemModel>()
    var marketTopNum: Int = 0
    var recommendIndex: Int = Int.MAX_VALUE // 无数据为Int.MAX_VALUE
}
