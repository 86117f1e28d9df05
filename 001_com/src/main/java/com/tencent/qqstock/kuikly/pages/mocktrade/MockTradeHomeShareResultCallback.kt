/*
 * Receives the content, a success flag and an error code for a share, and discards all three.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object MockTradeHomeShareResultCallback : (JSONObject?, Boolean, String?) -> Unit {
    override fun invoke(content: JSONObject?, shareSuccess: Boolean, errorCode: String?) {
        // 分享结果不做处理
    }
}
