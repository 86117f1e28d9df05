/*
 * Passes the JSONObject from a tips tap unchanged to the page's jumpToMadel method.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class UserCenterJumpToMadelHandler(private val userCenter: UserCenter2) : (JSONObject) -> Unit {
    override fun invoke(it: JSONObject) {
        userCenter.jumpToMadel(it)
    }
}
