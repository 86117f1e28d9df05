/*
 * Exposes the adapter's hasBrief check as a zero-argument Boolean function.
 */
package com.tencent.portfolio.stockdetails.block.kandian

internal class HasBriefJudge(private val receiver: Any?) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasBrief()
    }
}
