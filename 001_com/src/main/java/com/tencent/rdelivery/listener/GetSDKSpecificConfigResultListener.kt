/*
 * Callback delivering a JSON config on success, or a failure reason.
 */
package com.tencent.rdelivery.listener

import org.json.JSONObject

interface GetSDKSpecificConfigResultListener {
    fun onSuccess(config: JSONObject)

    /**
     * 失败原因
     */
    fun onFail(reason: String)
}
