/*
 * Bundles one parsed response; parseHotStockData fills it, leaving a field null when its JSON
 * section is absent.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock

class HsPlateHotStockData {
    var topStock: ArrayList<HsPlateHotStockItem>? = null
    var topFund: ArrayList<HsPlateHotFundItem>? = null
    var brief: String? = null

    var marketTemperature: HsPlateMarketTemperature? = null
}
