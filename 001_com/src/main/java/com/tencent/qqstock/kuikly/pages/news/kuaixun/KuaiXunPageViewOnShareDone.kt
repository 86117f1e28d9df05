/*
 * Singleton share-completion callback that ignores its result; image sharing passes it to shareTo.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal object KuaiXunPageViewOnShareDone : (JSONObject?) -> Unit {
    override fun invoke(result: JSONObject?) {
        // 无需处理分享结果
    }

}
