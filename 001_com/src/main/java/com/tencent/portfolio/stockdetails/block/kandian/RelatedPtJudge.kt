package com.tencent.portfolio.stockdetails.block.kandian

/**
 * Wraps the adapter's hasRelatedPt check as a zero-argument Boolean
 * function.
 */
internal class RelatedPtJudge(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasRelatedPt()
    }
}
