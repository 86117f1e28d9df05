/*
 * Is passed to login only to start it; the returned JSON result is discarded.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/** 登录结果占位回调（用于触发登录流程） */
internal object LoginResultIgnoredCallback : (JSONObject) -> Unit {
    override fun invoke(result: JSONObject): Unit = Unit
}
