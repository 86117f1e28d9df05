package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class TabClickHandler(private val ctx: UserCenterMarketList) : (Any?) -> Unit {
    override fun invoke(params: Any?) {
        // Falls back to the first tab when the payload carries no index
        val dict = params as? JSONObject
        val tappedIndex = dict?.optInt("index", 0) ?: 0
        ctx.onTabClicked(tappedIndex)
    }
}
