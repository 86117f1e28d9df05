/*
 * Configures an ad ImageView in two steps: AdImageAttr sets its size, source and style, and
 * AdLoadSuccessBinder sends a show report once the image loads.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.ImageView

internal class AdImageBuilder(
    private val page: CSearchPage,
    private val img_w: String,
    private val img_b: String,
) : (ImageView) -> Unit {
    override fun invoke(adImageView: ImageView) {
        adImageView.attr(AdImageAttr(page, img_w, img_b))
        adImageView.event(AdLoadSuccessBinder(page))
    }
}
