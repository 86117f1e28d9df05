/*
 * Mutable holder for the other Kzz records; index and board share one type, and every part is
 * nullable.
 */
package com.tencent.portfolio.market.kzz.data

data class KzzSummaryData(
        var kzzMarketData: KzzMarketData?,
        var index: KzzIndexData?,
        var board: KzzIndexData?,
        var upDownData: KzzIndexUpDownData?,
        var kzzPreCompare: KzzPreCompare?
)
