/*
 * Takes a JSONObject and does nothing with it when invoked.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object NavigateToFollowingCallback : Function1<JSONObject, Unit> {
    override fun invoke(data: JSONObject) {

    }
}
