/*
 * Handles the hot-list network reply. If the handler was cancelled, the reply is dropped.
 * Otherwise the reply is decoded into a HotDataResponse, the view's request is ended, and the
 * response data goes to the hot-post view.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.network.RequestHandler
import com.tencent.qqstock.kuikly.feature.community.model.HotDataResponse
import kotlinx.serialization.json.Json

class HotListCallback (private val handler: RequestHandler, private val view: SquareComposeView) : (JSONObject, Boolean, String) -> Unit {
    override fun invoke(data: JSONObject, success: Boolean, errorMsg: String) {
        // A cancelled handler leads to no endRequest call and no data update.
        if (handler.cancelCallback) {
            return
        }
        try {
            // The payload may already be the decoded response; otherwise it is parsed from its JSON text
            val raw: Any = data
            val response: HotDataResponse? =
                if (raw is HotDataResponse) raw else Json { ignoreUnknownKeys = true }.decodeFromString<HotDataResponse>(data.toString())
            view.endRequest()
            response?.data?.let {
                view.hotPostRef?.view?.setData(it)
            }
        } catch (e: Throwable) {
            e.toString()
            // A decode failure still reaches endRequest, but nothing is passed to the hot-post
            // view.
            view.endRequest()
        }
    }
}
