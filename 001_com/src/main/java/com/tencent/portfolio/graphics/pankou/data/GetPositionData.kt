/*
 * Status plus buy and sell PankouDealData lists, both null until set.
 */
package com.tencent.portfolio.graphics.pankou.data

class GetPositionData {
    var status = 0
    var buyQuote: MutableList<PankouDealData>? = null
    var sellQuote: MutableList<PankouDealData>? = null
}
