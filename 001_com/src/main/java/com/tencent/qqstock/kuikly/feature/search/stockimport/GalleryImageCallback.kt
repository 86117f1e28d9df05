/*
 * Turns the gallery result into page data and opens the result page. On Android the image is
 * cached under a random integer key and only the key is passed. Other platforms put the image
 * itself into the page data.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.common.ext.openKuiklyPage
import com.tencent.qqstock.kuikly.module.TPCacheModule
import kotlin.random.Random

/**
 * 从相册选图结果回调，跳转到 StockImporterResultPage
 */
internal class GalleryImageCallback(private val page: ImporterHomePage) : (JSONObject?) -> Unit {
    override fun invoke(json: JSONObject?) {
        if (json == null) {
            return
        }
        // There is no empty check here, so an empty image string still opens the result page.
        val image = json.optString("image")
        // 相册选图 pageData
        val hashMap = JSONObject()
        // The split tests for Android, while the camera callback tests for HarmonyOS.
        if (page.pageData.isAndroid()) {
            // Android 端存储图片，传输 key
            val imageId = Random.nextInt()
            hashMap.put("imageId", imageId)
            val tpCacheModule = page.acquireModule<TPCacheModule>("KuiklyBridgeCacheModule")
            tpCacheModule.setObjectForKey(imageId.toString(), image)
        } else {
            // 其他端直接传图片数据
            hashMap.put("image", image)
        }
        // 跳转后传 page_data
        page.openKuiklyPage("StockImporterResultPage", "股票识别", hashMap)
    }
}
