/*
 * On each click, looks up the image-picker bridge module by name and asks it for a camera image.
 * It passes a callback that opens the result page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.module.TPImagePickerModule

/**
 * 拍照识别按钮点击事件处理
 */
internal class CameraClickHandler(private val page: ImporterHomePage) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The module is fetched by name on every click. The gallery handler uses the same name.
        val imagePickerModule = page.acquireModule<TPImagePickerModule>("KuiklyBridgeImagePickerModule")
        imagePickerModule.pickImage(
            TPImagePickerModule.ImageSource.Camera,
            CameraImageCallback(page)
        )
    }
}
