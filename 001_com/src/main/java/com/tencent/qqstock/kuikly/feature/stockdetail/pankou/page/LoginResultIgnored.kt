/*
 * A shared no-op callback for login requests, used where the caller does not need the result.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object LoginResultIgnored : (JSONObject?) -> Unit {
    override fun invoke(it: JSONObject?) {
        // ignore
    }
}
