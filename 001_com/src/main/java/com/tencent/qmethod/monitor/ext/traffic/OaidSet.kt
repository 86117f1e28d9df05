/*
 * Collects four device-category values from ApiCallEngine, one per vendor key, into a set. Equal
 * values merge and empty strings are kept.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object OaidSet {

    internal operator fun invoke(): Set<String> {
        val oppo = ApiCallEngine.a().a("device", "OAID#OPPO")
        val xiaomi = ApiCallEngine.a().a("device", "OAID#XIAOMI")
        val vivo = ApiCallEngine.a().a("device", "OAID#VIVO")
        val honor = ApiCallEngine.a().a("device", "OAID#HONOR")
        return mutableSetOf(oppo, xiaomi, vivo, honor)
    }
}
