package com.tencent.portfolio.stockdetails.block.kandian

/**
 * Wraps the adapter's hasAnalysis check as a zero-argument Boolean
 * function.
 */
internal class AnalysisJudge(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasAnalysis()
    }
}
