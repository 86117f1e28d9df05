/*
 * A login callback that ignores its result, whether null or not, so the welfare action is not
 * retried after login.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object WelfareLoginResult : (JSONObject?) -> Unit {
    override fun invoke(result: JSONObject?) {
        // no-op
    }
}
