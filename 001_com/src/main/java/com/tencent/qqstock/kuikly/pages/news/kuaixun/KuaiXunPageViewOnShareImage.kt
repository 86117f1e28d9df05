/*
 * Takes a snapshot result, strips the PNG data URI prefix from its image string, and shares the
 * rest as an image through the bridge share module, with preview turned on.
 */
package com.tencent.qqstock.kuikly.pages.news.kuaixun

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.ShareType
import com.tencent.qqstock.kuikly.module.TPShareModule
import com.tencent.qqstock.kuikly.feature.news.flash.page.KuaiXunPageView

internal class KuaiXunPageViewOnShareImage(
    private val page: KuaiXunPageView,
    private val shareType: ShareType
) : (JSONObject?) -> Unit {
    override fun invoke(result: JSONObject?) {
        result?.let {
            val imgData = it.optString("image")
            // A null result or an empty image string shares nothing.
            if (imgData.isNotEmpty()) {
                val json = JSONObject()
                // 去掉 data URI 前缀，只保留 base64 数据
                json.put("image", imgData.replace("data:image/png;base64,", ""))
                json.put("isImageNeedPreview", true)
                val shareModule = this.page.acquireModule<TPShareModule>("KuiklyBridgeShareModule")
                // shareTo receives the enum constant's name in lowercase.
                val lowerCaseShareType = shareType.name.lowercase()
                shareModule.shareTo(lowerCaseShareType, "image", json, KuaiXunPageViewOnShareDone)
            }
        }
    }

}
