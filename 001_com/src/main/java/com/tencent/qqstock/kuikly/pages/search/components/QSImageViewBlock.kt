/*
 * Connects an image view to QSImageAttrBlock, which sizes the icon and picks its source from the
 * fund held by ctx.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView

internal class QSImageViewBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<ImageView, Unit> {
    override fun invoke(imageView: ImageView) {
        imageView.attr(QSImageAttrBlock(ctx))
    }
}
