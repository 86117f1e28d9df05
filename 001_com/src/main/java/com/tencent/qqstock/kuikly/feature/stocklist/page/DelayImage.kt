/*
 * Configures an image view by applying DelayImageAttr built from the page, which supplies the
 * scaling and theme.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.ImageView

internal class DelayImage(
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr(DelayImageAttr(ctx))
    }
}
