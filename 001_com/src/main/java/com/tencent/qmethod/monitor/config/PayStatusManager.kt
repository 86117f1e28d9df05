/*
 * Turns a pay-status JSON object into the privacy-expired flag, and stores that JSON so the flag
 * can be rebuilt from it later.
 */
package com.tencent.qmethod.monitor.config

import com.tencent.qmethod.monitor.base.util.StorageUtil
import org.json.JSONObject

internal object PayStatusManager {
    private const val PAY_SP_KEY = "PAY_SP_KEY"

    val PAY_STATUS_NONE = 0
    var PAY_STATUS_OUT = 1
        private set
    var PAY_STATUS_IN = 2
        private set

    fun dealPayInfo(data: JSONObject?) {
        // A null object gives null and a missing status gives -1, so neither equals 1 and expired
        // is set false; only status 1 sets it true.
        val payStatus = data?.optInt("status", -1)
        if (payStatus == PAY_STATUS_OUT) {
            com.tencent.qmethod.pandoraex.core.ConfigManager.setPrivacyExpired(true)
        } else {
            com.tencent.qmethod.pandoraex.core.ConfigManager.setPrivacyExpired(false)
        }
    }

    fun savePayInfo(data: JSONObject?) {
        // Null data is saved as an empty string, which readPayInfoFromLocal treats as nothing
        // stored.
        val value = data?.toString() ?: ""
        StorageUtil.putString(PAY_SP_KEY, value)
    }

    fun readPayInfoFromLocal(): Boolean {
        val payJsonMessage = StorageUtil.getStringOrNull(PAY_SP_KEY)
        // Returns true only once stored text is parsed and applied; malformed text makes the
        // JSONObject constructor throw JSONException.
        if (!payJsonMessage.isNullOrEmpty() && payJsonMessage != "null") {
            dealPayInfo(JSONObject(payJsonMessage))
            return true
        }
        return false
    }
}
