/*
 * Handles the reply to a hot-list request. Unless the handler was cancelled, it uses the data as a
 * HotDataResponse or decodes it from its JSON text. It then ends the view's request state and
 * passes any data to the hot-post view. A decode failure still ends the request.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.QSRequestJsonConfig
import com.tencent.qqstock.kuikly.common.RequestHandler
import com.tencent.qqstock.kuikly.pages.community.data.HotDataResponse

class HotListCallback(private val handler: RequestHandler, private val composeView: SquareComposeView) :
    (data: JSONObject, status: Boolean, errorMsg: String) -> Unit {
    override fun invoke(data: JSONObject, status: Boolean, errorMsg: String) {
        // A cancelled handler leaves the view untouched, so endRequest is not called.
        if (handler.cancelCallback) {
            return
        }
        try {
            val raw: Any = data
            val response: HotDataResponse  = if (raw is HotDataResponse) {
                raw
            } else {
                val result = data.toString()
                QSRequestJsonConfig.json.decodeFromString(HotDataResponse.serializer(), result)
            }
            composeView.endRequest()
            // A null data field ends the request without changing the shown posts.
            response.data?.let {
                composeView.hotPostRef?.view?.setData(it)
            }
        } catch (e: Throwable) {
            e.toString()
            composeView.endRequest()
        }
    }
}
