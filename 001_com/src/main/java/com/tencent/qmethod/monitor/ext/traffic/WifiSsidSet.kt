/*
 * Wraps one network-category value from ApiCallEngine in a single-element mutable set.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object WifiSsidSet {
    internal operator fun invoke(): Set<String> {
        return ApiCallEngine.a().a("network", "WI#G_SSID").let {
            mutableSetOf(it)
        }
    }
}
