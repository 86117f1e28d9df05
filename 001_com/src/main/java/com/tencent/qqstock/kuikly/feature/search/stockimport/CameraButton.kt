/*
 * Applies the camera button's attributes and then its click binding to the button view, each built
 * from the shared page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonView

/**
 * 拍照识别按钮的样式和事件配置
 */
internal class CameraButton(private val page: ImporterHomePage) : (ButtonView) -> Unit {
    override fun invoke(button: ButtonView) {
        button.attr(CameraButtonAttr(page))
        button.event(CameraButtonEvent(page))
    }
}
