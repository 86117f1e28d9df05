/*
 * Holds one fund entry of the hot-plate data; parseTopFundItem fills it, converting numeric fields
 * through TNumber.stringToNumber.
 */
package com.tencent.portfolio.stockdetails.block.kandian.hotstock

import com.tencent.portfolio.common.data.TNumber

class HsPlateHotFundItem {
    var code = ""
    var name = ""
    var zdf: TNumber? = null
    var price: TNumber? = null
    var trendCorr: TNumber? = null
    var zdf1w: TNumber? = null
    var zdf5d: TNumber? = null
    var fundSize: TNumber? = null
    var type = ""
}
