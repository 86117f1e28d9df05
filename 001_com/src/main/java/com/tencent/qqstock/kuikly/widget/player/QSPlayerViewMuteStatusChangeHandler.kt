/*
 * Adapts a native mute-change payload to a nullable Boolean: isMuted is read from a JSONObject,
 * and any other payload gives null.
 */
package com.tencent.qqstock.kuikly.widget.player

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class QSPlayerViewMuteStatusChangeHandler(private val handler: (isMuted: Boolean?) -> Unit) : (Any) -> Unit {
    override fun invoke(param: Any) {
        if (param is JSONObject) {
            handler(param.optBoolean("isMuted"))
        } else {
            handler(null)
        }
    }
}
