/*
 * Logs the share outcome: a non-null content object counts as success and is logged at info level,
 * while null logs an error.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.log.KLog
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object MockTradeHomeShareCallback : (JSONObject?) -> Unit {
    override fun invoke(content: JSONObject?) {
        if (content != null) {
            KLog.i("MockTradeHome", "share success: $content")
        } else {
            KLog.e("MockTradeHome", "share failed")
        }
    }
}
