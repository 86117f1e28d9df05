/*
 * Binds a click on the camera button to a handler that requests a camera image for the page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonEvent

/**
 * 拍照识别按钮的事件绑定
 */
internal class CameraButtonEvent(private val page: ImporterHomePage) : (ButtonEvent) -> Unit {
    override fun invoke(event: ButtonEvent) {
        event.click(CameraClickHandler(page))
    }
}
