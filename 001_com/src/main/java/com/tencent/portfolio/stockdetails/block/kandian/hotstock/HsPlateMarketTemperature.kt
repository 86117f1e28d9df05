/*
 * Holds the market temperature section built by parseMarketTemperature; the three temperatures are
 * TNumbers and the descriptive texts stay strings.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock

import com.tencent.portfolio.common.data.TNumber

class HsPlateMarketTemperature {
    var changeDesc1: String? = null
    var changeDesc2: String? = null
    var changeDesc3: String? = null
    var changeDesc4: String? = null
    var trend: String? = null
    var totalTemp: TNumber? = null
    var tradeTemp: TNumber? = null
    var valuationTemp: TNumber? = null
    var updateDate = ""
}
