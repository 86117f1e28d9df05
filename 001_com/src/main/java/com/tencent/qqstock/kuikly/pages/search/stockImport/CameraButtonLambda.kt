/*
 * Builds the camera button on the stock-import home page and handles its click. Its height and
 * colours come from the page's scaling and theme. On click the image picker module is asked for a
 * camera photo. A non-empty "image" string from the picker goes to "StockImporterResultPage" in
 * one of two ways: directly on OhOs, or through the cache module under a random integer id.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.compose.ButtonView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.TPCacheModule
import com.tencent.qqstock.kuikly.module.TPImagePickerModule
import com.tencent.qqstock.kuikly.pages.base.openKuiklyPage
import kotlin.random.Random
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class CameraButtonLambda(val page: ImporterHomePage) : ((ButtonView) -> Unit) {
    override fun invoke(button: ButtonView) {
        button.attr {
            marginLeft(15f)
            marginRight(15f)
            height(page.scaleLimitedGear5(40f))
            borderRadius(4f)
            backgroundColor(page.theme.primary)
            // 设置按钮标题
            titleAttr {
                cameraTitleAttr(page)
            }
        }
        button.event {
            click {
                // The callback may receive null; then nothing happens and no page opens.
                page.acquireModule<TPImagePickerModule>("KuiklyBridgeImagePickerModule").pickImage(TPImagePickerModule.ImageSource.Camera) { data: JSONObject? ->
                    data?.let {
                        val image = it.optString("image")
                        // An empty image string opens no page, so the result page is only reached
                        // with image data.
                        if (image.isNotEmpty()) {
                            // 传给结果页的参数
                            val outParams = JSONObject()
                            if (page.pageData.isOhOs()) {
                                outParams.put("image", image)
                            } else {
                                // 缓存图片，通过CacheModule转递
                                val id = Random.nextInt()
                                outParams.put("imageId",id)
                                page.acquireModule<TPCacheModule>("KuiklyBridgeCacheModule").setObjectForKey(id.toString(),image)
                            }
                            // 跳转至识别结果页
                            openKuiklyPage(page, "StockImporterResultPage", "股票识别", outParams)
                        }
                    }
                }
            }
        }
    }

}
