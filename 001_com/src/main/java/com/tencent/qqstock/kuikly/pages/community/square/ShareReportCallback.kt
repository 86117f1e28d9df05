/*
 * A request-response callback whose body only checks the handler's cancelCallback flag; either
 * way, nothing is done with the data.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.RequestHandler

class ShareReportCallback(
    private val handler: RequestHandler
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, res: Boolean, errorMsg: String) {
        if (handler.cancelCallback) return
    }
}
