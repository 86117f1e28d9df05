/*
 * Share-result callback that accepts the result JSONObject and takes no action on it.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 分享结果回调处理
 */
internal object OnShareResultIgnored : (JSONObject) -> Unit {
    override fun invoke(result: JSONObject) {
    }
}
