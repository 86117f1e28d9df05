/*
 * Shows the bundled market_type_hk.png centred in its row. The image is scaled to fit inside a 13
 * by 10 box, and both values are passed through the page's scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.base.attr.ImageUri
import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

class MarketIconAttr(
    private val page: CStockDetailHKZSStockListDetailPage
) : (ImageAttr) -> Unit {

    override fun invoke(attr: ImageAttr) {
        attr.alignSelfCenter()
        attr.size(page.scaleWithGear3(13f), page.scaleWithGear3(10f))
        attr.src(ImageUri.a("market_type_hk.png"))
        attr.resizeContain()
    }
}
