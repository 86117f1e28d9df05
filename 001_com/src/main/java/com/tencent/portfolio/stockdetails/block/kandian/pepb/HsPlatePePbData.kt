/*
 * Parsed result pairing the board stat with its history items.
 */
package com.tencent.portfolio.stockdetails.block.kandian.pepb

class HsPlatePePbData {
    var boardStat: HsPlatePePbStat? = null
    var historySeq: ArrayList<HsPlatePePbItem>? = null
}
