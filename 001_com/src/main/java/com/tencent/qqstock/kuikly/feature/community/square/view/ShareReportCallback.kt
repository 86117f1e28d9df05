/*
 * Callback for the share report request whose reply is not used; apart from checking the handler's
 * cancel flag it does nothing.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.RequestHandler

/**
 * 分享上报请求回调，结果不做处理
 */
internal class ShareReportCallback(
    private val handler: RequestHandler
) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, isSuccess: Boolean, errorMsg: String) {
        if (handler.cancelCallback) return
    }
}
