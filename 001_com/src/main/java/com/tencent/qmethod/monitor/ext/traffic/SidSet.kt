/*
 * Puts two device-category values from ApiCallEngine into a set, which holds one entry when they
 * match.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object SidSet {

    internal operator fun invoke(): Set<String> {
        val sid = ApiCallEngine.a().a("device", "TM#G_SID")
        val slotSid =
            ApiCallEngine.a().a("device", "TM#G_SID_I")
        return mutableSetOf(sid, slotSid)
    }
}
