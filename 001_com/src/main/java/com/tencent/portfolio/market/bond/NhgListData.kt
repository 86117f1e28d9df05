/*
 * Holds the parsed Shanghai and Shenzhen reverse-repo lists plus a highlighted and a
 * best-on-given-day item.
 */
package com.tencent.portfolio.market.bond

class NhgListData {
    var shList:ArrayList<NhgListItem>?=null // 上海交易的国债逆回购列表
    var szList:ArrayList<NhgListItem>?=null // 深圳交易的国债逆回购列表
    var highLightItem:NhgListItem?=null
    var bestOnGivenDay:NhgListItem?=null

    /**
     * Falls back to "sz" when the best item or its market is null.
     */
    fun getBestOnGivenDayMarket():String{
        if(null!=bestOnGivenDay?.market){
            return bestOnGivenDay?.market!!
        }
        return "sz"
    }
}
