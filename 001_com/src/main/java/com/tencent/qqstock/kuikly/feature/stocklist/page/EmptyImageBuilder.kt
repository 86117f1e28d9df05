/*
 * Applies EmptyImageAttrBuilder to an image view, creating a new page-bound attribute builder on
 * each call.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.ImageView

internal class EmptyImageBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (ImageView) -> Unit {

    override fun invoke(emptyImage: ImageView) {
        emptyImage.attr(EmptyImageAttrBuilder(page))
    }

}
