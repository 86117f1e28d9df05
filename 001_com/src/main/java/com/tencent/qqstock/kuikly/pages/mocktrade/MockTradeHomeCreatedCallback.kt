/*
 * Reacts to page-created data by running fakecreated only for logged-out iOS clients.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class MockTradeHomeCreatedCallback(
    private val home: MockTradeHome,
) : (JSONObject?) -> Unit {
    override fun invoke(data: JSONObject?) {
        // Null data or a missing os key yields an empty string, so nothing runs.
        val platform = data?.optString("os", "") ?: ""
        if (!home.assetController.isLogin() && platform == "iOS") {
            home.fakecreated()
        }
    }
}
