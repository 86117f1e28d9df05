package com.tencent.portfolio.stockdetails.block.kandian

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference that lets the adapter's hasBrief check be passed around as a
 * zero-argument Boolean function.
 */
internal class HasBriefJudge(receiver: Any?) : FunctionReferenceImpl(0, receiver, HsPlateKandianAdapter::class.java, "hasBrief", "hasBrief()Z", 0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasBrief()
    }
}
