/*
 * Collects two network-category values from ApiCallEngine into a set of at most two entries. Empty
 * strings are not removed.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object HardwareAddressSet {

    internal operator fun invoke(): Set<String> {
        val ni = ApiCallEngine.a().a("network", "NI#G_HW_ADDR")
        val wi = ApiCallEngine.a().a("network", "WI#G_MA_ADDR")
        return mutableSetOf(ni, wi)
    }
}
