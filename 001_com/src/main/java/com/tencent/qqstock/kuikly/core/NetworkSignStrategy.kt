package com.tencent.qqstock.kuikly.core

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Signs a request from its parameters and the common parameters that go with it; the sign is sent
 * as the request's "sign" parameter. Null or empty means no sign.
 */
interface NetworkSignStrategy {
    fun sign(params: JSONObject, commonParams: JSONObject): String?
}
