package com.tencent.portfolio.stockdetails.block.kandian

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference that wraps the adapter's hasRelatedPt check as a zero-argument Boolean
 * function.
 */
internal class RelatedPtJudge(receiver: Any?) : FunctionReferenceImpl(0, receiver, HsPlateKandianAdapter::class.java, "hasRelatedPt", "hasRelatedPt()Z", 0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasRelatedPt()
    }
}
