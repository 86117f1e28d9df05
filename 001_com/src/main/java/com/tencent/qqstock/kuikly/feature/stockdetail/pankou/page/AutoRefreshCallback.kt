/*
 * Triggers a reload of the page's current data from a JSON callback result.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class AutoRefreshCallback(private val page: FenJiaDaDanPage) : (JSONObject?) -> Unit {
    override fun invoke(data: JSONObject?) {
        // A null payload or a missing status key counts as false, so no reload happens.
        if (data != null && data.optBoolean("status", false)) {
            page.refreshCurrentPageData()
        }
    }
}
