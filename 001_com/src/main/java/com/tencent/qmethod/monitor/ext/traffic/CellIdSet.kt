/*
 * Gathers five location-category values from ApiCallEngine into one set. Equal values merge, so
 * the set can hold fewer than five.
 */
package com.tencent.qmethod.monitor.ext.traffic

import com.tencent.qmethod.pandoraex.core.ApiCallEngine

internal object CellIdSet {
    internal operator fun invoke(): Set<String> {
        return mutableSetOf(
                ApiCallEngine.a().a("location", "GCL#G_CID"),
                ApiCallEngine.a().a("location", "CCL#G_BASE_STAT_ID"),
                ApiCallEngine.a().a("location", "CIT#G_CID"),
                ApiCallEngine.a().a("location", "CIL#G_CI"),
                ApiCallEngine.a().a("location", "CIW#G_CID")
        ).apply {
            // Drops empty results. If every call returned an empty string, the set ends up empty.
            remove("")
        }
    }
}
