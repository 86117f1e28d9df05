/*
 * Callback that receives a JSONObject result; its body takes no action.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class NavigateToActivityCallback : Function1<JSONObject, Unit> {
    override fun invoke(it: JSONObject) {
    }
}
