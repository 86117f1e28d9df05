/*
 * A callback that takes a nullable JSONObject and ignores every result, null included.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object OnShareCallback : (JSONObject?) -> Unit {
    override fun invoke(result: JSONObject?) {
        // nothing to do
    }
}
