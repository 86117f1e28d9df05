/*
 * Builder for the preview's background image view; it only applies an
 * OcrPreviewBackgroundImageAttr bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.ImageView

internal class OcrPreviewBackgroundImage(
    private val page: ImporterResultPage
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(OcrPreviewBackgroundImageAttr(page))
    }
}
