/*
 * Wraps the one device-category value fetched from ApiCallEngine in a single-element mutable set.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object SimSerialSet {
    internal operator fun invoke(): Set<String> {
        return ApiCallEngine.a().a("device", "TM#G_SIM_SE_NUM").let {
            mutableSetOf(it)
        }
    }
}
