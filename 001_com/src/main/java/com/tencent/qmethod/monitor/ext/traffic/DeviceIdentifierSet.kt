/*
 * Builds a set from five device-category values fetched from ApiCallEngine, so it holds at most
 * five distinct strings.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object DeviceIdentifierSet {

    internal operator fun invoke(): Set<String> {
        val user = ApiCallEngine.a().a("device", "BU#SER")
        val deviceId = ApiCallEngine.a().a("device", "TM#G_DID")
        val slotDeviceId =
            ApiCallEngine.a().a("device", "TM#G_DID#I")
        val imei = ApiCallEngine.a().a("device", "TM#G_IM")
        val slotImei = ApiCallEngine.a().a("device", "TM#G_IM#I")
        // Unlike CellIdSet, nothing is removed here, so an empty string from any call stays in the
        // set.
        return mutableSetOf(user, deviceId, slotDeviceId, imei, slotImei)
    }
}
