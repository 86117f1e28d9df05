/*
 * Serves as the completion callback for the open report request and does nothing with its result.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object ReportOpenCallback : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(json: JSONObject, flag: Boolean, text: String) {
        // the report response is ignored
    }
}
