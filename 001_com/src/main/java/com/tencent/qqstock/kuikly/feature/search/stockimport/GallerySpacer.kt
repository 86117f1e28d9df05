/*
 * Configures the view that follows the gallery button, applying only its height attribute.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.DivView

/**
 * 相册导入按钮下方的间距 View
 */
internal class GallerySpacer(private val page: ImporterHomePage) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(GallerySpacerAttr(page))
    }
}
