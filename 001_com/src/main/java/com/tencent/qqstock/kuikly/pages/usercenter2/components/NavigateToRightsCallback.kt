/*
 * Accepts a JSONObject result as a function value and discards it without reading any field.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object NavigateToRightsCallback : (JSONObject) -> Unit {
    override fun invoke(p1: JSONObject) {
        // 忽略回调结果
    }
}
