package com.tencent.portfolio.stockdetails.block.kandian

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference that wraps the adapter's hasHotStock check as a zero-argument Boolean
 * function.
 */
internal class HotStockJudge(receiver: Any?) : FunctionReferenceImpl(0, receiver, HsPlateKandianAdapter::class.java, "hasHotStock", "hasHotStock()Z", 0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasHotStock()
    }
}
