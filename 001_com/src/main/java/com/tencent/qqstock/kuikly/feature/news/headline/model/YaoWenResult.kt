/*
 * Mutable result holder: return code and message, integer positions, and a list of YaoWenItemModel
 * entries.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.model

class YaoWenResult {
    var retCode: Int = 0
    var retMessage:String = ""
    var stockPos: Int = 0
    var marketTopNum: Int = 0
    var yaoWenItemList: ArrayList<YaoWenItemModel> = arrayListOf()
    /**
     * Int.MAX_VALUE default lies beyond any valid list index until assigned.
     */
    var recommendIndex: Int = Int.MAX_VALUE
}
