package com.tencent.portfolio.stockdetails.block.kandian

import kotlin.jvm.internal.FunctionReferenceImpl

/**
 * Bound function reference that wraps the adapter's hasTouJiao check as a zero-argument Boolean
 * function.
 */
internal class TouJiaoJudge(receiver: Any?) : FunctionReferenceImpl(0, receiver, HsPlateKandianAdapter::class.java, "hasTouJiao", "hasTouJiao()Z", 0), Function0<Boolean> {
    override fun invoke(): Boolean {
        return (receiver as HsPlateKandianAdapter).hasTouJiao()
    }
}
