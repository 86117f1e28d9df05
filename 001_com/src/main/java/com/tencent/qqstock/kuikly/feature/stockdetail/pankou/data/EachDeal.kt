/*
 * A mutable record of one deal, with every field kept as a string for display.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

data class EachDeal(
    var dealID: String = "",
    var dealTime: String = "",
    var dealPrice: String = "",
    var dealCount: String = "",
    var dealType: String = "",
    var transactionMoney: String = "",
    var priceUD: String = ""
) {
    /**
     * Sets five fields to "--"; transactionMoney and priceUD keep their current values.
     */
    fun defaultData() {
        this.dealID = "--"
        this.dealTime = "--"
        this.dealPrice = "--"
        this.dealCount = "--"
        this.dealType = "--"
    }
}
