/*
 * Returns a mutable set holding the single device-category value fetched from ApiCallEngine.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object NetworkOperatorSet {

    internal operator fun invoke(): Set<String> {
        return mutableSetOf<String>().apply {
            add(ApiCallEngine.a().a("device", "TM#G_NWK_OP"))
        }
    }
}
