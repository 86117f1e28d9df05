/*
 * Login-result callback that accepts a possibly null result object and does nothing with it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/** FenJiaDaDanPage 内部组件 — LoginResultHandler */
internal object LoginResultHandler : (JSONObject?) -> Unit {
    override fun invoke(it: JSONObject?) {}
}
