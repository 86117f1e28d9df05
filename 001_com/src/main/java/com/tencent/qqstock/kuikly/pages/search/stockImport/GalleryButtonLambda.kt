/*
 * Builds the outlined gallery button and handles its click. On click the image picker module is
 * asked for a photo from the gallery. Whatever "image" string comes back is handed to
 * "StockImporterResultPage". Off Android it is passed directly; on Android it is cached under a
 * random integer id.
 */
package com.tencent.qqstock.kuikly.pages.search.stockImport

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.compose.ButtonView
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.module.TPCacheModule
import com.tencent.qqstock.kuikly.module.TPImagePickerModule
import com.tencent.qqstock.kuikly.pages.base.openKuiklyPage
import kotlin.random.Random
import com.tencent.qqstock.kuikly.feature.search.stockimport.ImporterHomePage

internal class GalleryButtonLambda(val page: ImporterHomePage) : ((ButtonView) -> Unit) {
    override fun invoke(button: ButtonView) {
        button.attr {
            marginLeft(15f)
            marginRight(15f)
            height(page.scaleLimitedGear5(40f))
            backgroundColor(page.theme.contentLayer)
            border(Border(0.5f,BorderStyle.SOLID,page.theme.primary))
            titleAttr {
                text("去相册中选")
                color(page.theme.primary)
                fontSize(page.scaleLimitedGear5(16f))
            }
        }
        button.event {
            click {
                // Unlike the camera button, this path has no empty-string check, so an empty image
                // still opens the result page.
                page.acquireModule<TPImagePickerModule>("KuiklyBridgeImagePickerModule").pickImage(TPImagePickerModule.ImageSource.Gallery) { data: JSONObject? ->
                    data?.let {
                        val image = it.optString("image")
                        // 传给结果页的参数
                        val outParams = JSONObject()
                        // The platform test here is Android, not OhOs as in the camera button, so
                        // iOS and other non-Android pages receive the image inline.
                        if (!page.pageData.isAndroid()) {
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
