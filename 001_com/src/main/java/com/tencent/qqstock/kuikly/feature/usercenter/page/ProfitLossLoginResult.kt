/*
 * A login callback that ignores its result, whether null or not, so the row's action is not
 * retried after login.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object ProfitLossLoginResult : (JSONObject?) -> Unit {
    override fun invoke(result: JSONObject?) {
        // no-op
    }
}
