/*
 * On each click, looks up the image-picker bridge module by name and requests a gallery image. It
 * passes a callback that opens the result page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPImagePickerModule

/**
 * 相册导入按钮点击事件处理
 */
internal class GalleryClickHandler(private val page: ImporterHomePage) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // Uses the same module name as the camera handler; only the image source and the callback
        // differ.
        val imagePickerModule = page.acquireModule<TPImagePickerModule>("KuiklyBridgeImagePickerModule")
        imagePickerModule.pickImage(
            TPImagePickerModule.ImageSource.Gallery,
            GalleryImageCallback(page)
        )
    }
}
