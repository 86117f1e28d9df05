package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Result callback of the quick open account page; the result is ignored.
 */
internal object UserCenterStockBrokerQuickOpenAccount : (JSONObject?) -> Unit {
    /**
     * Deliberately empty; nothing on return from the page needs handling here.
     */
    override fun invoke(params: JSONObject?) {
    }
}
