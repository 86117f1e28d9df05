/*
 * Applies the gallery button's attributes and then its click binding to the button view, each
 * built from the shared page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonView

/**
 * 相册导入按钮的样式和事件配置
 */
internal class GalleryButton(private val page: ImporterHomePage) : (ButtonView) -> Unit {
    override fun invoke(button: ButtonView) {
        button.attr(GalleryButtonAttr(page))
        button.event(GalleryButtonEvent(page))
    }
}
