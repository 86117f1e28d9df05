package com.tencent.portfolio.stockdetails.block.kandian

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference that wraps the adapter's hasAnalysis check as a zero-argument Boolean
 * function.
 */
internal class AnalysisJudge(receiver: Any?) : FunctionReferenceImpl(0, receiver, HsPlateKandianAdapter::class.java, "hasAnalysis", "hasAnalysis()Z", 0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasAnalysis()
    }
}
