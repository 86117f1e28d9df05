/*
 * Configures the view placed after the camera button, applying only its height attribute.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView

/**
 * 拍照识别按钮与相册导入按钮之间的间距 View
 */
internal class CameraSpacer(private val page: ImporterHomePage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(CameraSpacerAttr(page))
    }
}
