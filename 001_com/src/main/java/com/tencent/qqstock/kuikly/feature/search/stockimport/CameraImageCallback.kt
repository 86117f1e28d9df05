/*
 * Handles the camera result. When it carries a non-empty image string, builds page data and opens
 * the result page. On HarmonyOS the image itself goes into the page data. Elsewhere it is cached
 * under a random integer key, and only that key is passed on.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.module.TPCacheModule
import kotlin.random.Random

/**
 * 拍照图片结果回调，跳转到 StockImporterResultPage
 */
internal class CameraImageCallback(private val page: ImporterHomePage) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        // A null result ends here with no navigation.
        if (json == null) {
            return
        }
        val image = json.optString("image")
        // An empty image string also opens nothing.
        if (image.isNotEmpty()) {
            // kuikly 拍照识别 pageData
            val hashMap = JSONObject()
            if (page.pageData.isOhOs()) {
                // 鸿蒙端直接传图片数据
                hashMap.put("image", image)
            } else {
                // 其他端存储图片，传输 key
                val imageId = Random.nextInt()
                hashMap.put("imageId", imageId)
                val tpCacheModule = page.acquireModule<TPCacheModule>("KuiklyBridgeCacheModule")
                // The image is written to the cache before the page is opened.
                tpCacheModule.setObjectForKey(imageId.toString(), image)
            }
            // 跳转后传 page_data
            page.openKuiklyPage("StockImporterResultPage", "股票识别", hashMap)
        }
    }
}
