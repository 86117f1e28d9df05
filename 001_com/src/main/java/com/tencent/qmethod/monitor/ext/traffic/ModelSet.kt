/*
 * Wraps one device-category value from ApiCallEngine in a one-element mutable set.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object ModelSet {

    internal operator fun invoke(): Set<String> {
        return ApiCallEngine.a().a("device", "BU#MODEL").let {
            mutableSetOf(it)
        }
    }
}
