/*
 * Logs the isSupported flag from an optional JSONObject result under the UserCenterMyPrivilegeNew
 * tag.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object ReloadGgtAuthCallback : (JSONObject?) -> Unit {
    override fun invoke(p1: JSONObject?) {
        // A null object and a missing key both yield false.
        val isSupport = p1?.optBoolean("isSupported", false) ?: false
        KLog.i("UserCenterMyPrivilegeNew", "HKConnect support: $isSupport")
    }
}
