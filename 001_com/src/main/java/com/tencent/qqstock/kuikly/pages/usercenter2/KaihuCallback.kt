/*
 * Adapts UserCenter2.kaihu to the (JSONObject) -> Unit callback type and passes each tap payload
 * through unchanged.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Stock broker onKaihuTapped handler.
 */
internal class KaihuCallback(private val ctx: UserCenter2) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        ctx.kaihu(data)
    }
}
