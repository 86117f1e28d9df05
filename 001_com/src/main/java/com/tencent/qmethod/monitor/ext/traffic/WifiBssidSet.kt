/*
 * Wraps the single network-category value fetched from ApiCallEngine in a one-element mutable set.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object WifiBssidSet {
    internal operator fun invoke(): Set<String> {
        return ApiCallEngine.a().a("network", "WI#G_BSSID").let {
            mutableSetOf(it)
        }
    }
}
