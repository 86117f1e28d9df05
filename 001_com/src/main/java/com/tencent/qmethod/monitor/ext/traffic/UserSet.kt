/*
 * Wraps one device-category value in a set, using the same key as the first value in
 * DeviceIdentifierSet.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object UserSet {

    internal operator fun invoke(): Set<String> {
        return ApiCallEngine.a().a("device", "BU#SER").let {
            mutableSetOf(it)
        }
    }
}
