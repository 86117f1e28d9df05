/*
 * Holds one nullable string that starts empty rather than null.
 */
package com.tencent.portfolio.market.data

class ReitsInfoBean {
    var priceRatioYearAvg: String? = ""
}
