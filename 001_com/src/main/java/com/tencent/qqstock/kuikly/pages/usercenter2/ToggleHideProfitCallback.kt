/*
 * Reduces the tap payload to one boolean for UserCenter2.toogleHideProfit.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * Stock broker onToogleHideProfit handler.
 */
internal class ToggleHideProfitCallback(private val ctx: UserCenter2) : (JSONObject) -> Unit {
    override fun invoke(data: JSONObject) {
        // If profitShowFlag is absent, false is passed.
        ctx.toogleHideProfit(data.optBoolean("profitShowFlag", false))
    }
}
