package com.tencent.portfolio.stockdetails.block.kandian

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference that wraps the adapter's hasHotFund check as a zero-argument Boolean
 * function.
 */
internal class HotFundJudge(receiver: Any?) : FunctionReferenceImpl(0, receiver, HsPlateKandianAdapter::class.java, "hasHotFund", "hasHotFund()Z", 0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasHotFund()
    }
}
