package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Result callback of the add-broker page; the result is ignored.
 */
internal object UserCenterStockBrokerNavigateToAddStocker : (JSONObject?) -> Unit {
    /**
     * Deliberately empty; the callback exists only to satisfy the navigation call signature.
     */
    override fun invoke(params: JSONObject?) {
    }
}
