/*
 * Binds a click on the gallery button to a handler that requests an image from the gallery.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.compose.ButtonEvent

/**
 * 相册导入按钮的事件绑定
 */
internal class GalleryButtonEvent(private val page: ImporterHomePage) : (ButtonEvent) -> Unit {
    override fun invoke(event: ButtonEvent) {
        event.click(GalleryClickHandler(page))
    }
}
