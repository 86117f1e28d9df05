/*
 * Share-result callback that ignores its JSON argument, null included, and does nothing.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class KuaiXunPageViewCheckOrShareDone : (JSONObject?) -> Unit {
    override fun invoke(result: JSONObject?) {
        // 无需处理分享结果
    }

}
