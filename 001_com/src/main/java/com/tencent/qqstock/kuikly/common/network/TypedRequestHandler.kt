package com.tencent.qqstock.kuikly.common.network

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.module.TPNetworkModule
import kotlinx.serialization.KSerializer
import kotlinx.serialization.serializer

/**
 * A request handler typed by its answer, as pages call it: RequestHandler<T>() (the function
 * below; RequestHandler() without a type is the plain handler of this package), then
 * handle(data, success, errorMsg) { result -> } in the request's callback.
 */
class TypedRequestHandler<T>(private val serializer: KSerializer<T>) {

    /**
     * Decodes the answer as T (unknown keys skipped) when the request succeeded and hands the
     * result on; a failed request or an answer that does not decode gives a result that is not a
     * success, with no data.
     */
    fun handle(data: JSONObject, success: Boolean, errorMsg: String, block: (RequestResult<T>) -> Unit) {
        val decoded = if (success) {
            try {
                TPNetworkModule.getJson().decodeFromString(serializer, data.toString())
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        block(RequestResult(decoded != null, decoded, errorMsg))
    }
}

/** One answer as a typed handler hands it on. */
class RequestResult<T>(val isSuccess: Boolean, val data: T?, val errorMsg: String)

/** The handler typed by the answer T. */
inline fun <reified T> RequestHandler(): TypedRequestHandler<T> = TypedRequestHandler(serializer<T>())
