/*
 * Turns a (data, success, error) result into one Boolean for the wrapped callback, and passes
 * false whenever the call failed or returned no data.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

private class ActTaskCheckListener(
    private val callback: (Boolean) -> Unit
) : Function3<JSONObject?, Boolean, String?, Unit> {
    override fun invoke(data: JSONObject?, success: Boolean, errMsg: String?) {
        if (success && data != null) {
            // done: 非 0 = 已完成, 0 = 未完成
            val done = data.optString("done", "0").toIntOrNull()
            // A "done" value that is not an integer, such as "abc", gives null and counts as not
            // done, the same as "0".
            val shouldShow = done == null || done == 0
            callback(shouldShow)
        } else {
            callback(false)
        }
    }
}
