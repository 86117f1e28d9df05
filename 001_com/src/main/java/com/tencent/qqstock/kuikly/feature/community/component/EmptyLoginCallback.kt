/*
 * Ignores the login result, so a login can be started without reacting to how it ends.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 登录结果回调的空实现
 */
internal object EmptyLoginCallback : (JSONObject?) -> Unit {
    override fun invoke(p1: JSONObject?) {
        // 不需要处理登录结果
    }
}
