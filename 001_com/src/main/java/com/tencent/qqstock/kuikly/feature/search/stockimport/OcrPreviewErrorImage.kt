/*
 * Builder for the preview's error icon view, applying OcrPreviewErrorImageAttr with the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.stockimport

import com.tencent.kuikly.core.views.ImageView

internal class OcrPreviewErrorImage(
    private val page: ImporterResultPage
) : (ImageView) -> Unit {
    override fun invoke(image: ImageView) {
        image.attr(OcrPreviewErrorImageAttr(page))
    }
}
