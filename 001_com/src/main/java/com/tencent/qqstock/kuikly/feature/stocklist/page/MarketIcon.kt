/*
 * Configures an image view with a fresh MarketIconAttr, so its sizing follows the given page.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.ImageView

class MarketIcon(
    private val page: CStockDetailHKZSStockListDetailPage
) : (ImageView) -> Unit {

    override fun invoke(image: ImageView) {
        image.attr(MarketIconAttr(page))
    }
}
