package com.tencent.portfolio.stockdetails.block.kandian

/**
 * Wraps the adapter's hasHistoryHotSpot check as a zero-argument
 * Boolean function.
 */
internal class HistoryHotSpotJudge(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasHistoryHotSpot()
    }
}
