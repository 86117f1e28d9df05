/*
 * Reads state as an Int from a JSONObject payload and passes null for any other payload.
 */
package com.tencent.qqstock.kuikly.widget.player

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class QSPlayerViewPlayActionChangeHandler(private val handler: (state: Int?) -> Unit) : (Any) -> Unit {
    override fun invoke(param: Any) {
        if (param is JSONObject) {
            handler(param.optInt("state"))
        } else {
            handler(null)
        }
    }
}
