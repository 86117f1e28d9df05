/*
 * Singleton JSONObject callback whose invoke is empty, so calling it has no effect.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object UserCenterMyWelfareTipsItemGotoLoginLambda : (JSONObject) -> Unit {
    override fun invoke(json: JSONObject) {
    }
}
