/*
 * Sets up the empty-state picture: centered, a fixed 74 by 88 size, the theme's skin version of
 * the search-empty asset, scaled to fit without cropping.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.ImageAttr

internal class EmptyImageAttrBuilder(
    private val page: CStockDetailHKZSStockListDetailPage,
) : (ImageAttr) -> Unit {

    override fun invoke(emptyImage: ImageAttr) {
        emptyImage.alignSelfCenter()
        emptyImage.size(74f, 88f)
        emptyImage.src(page.theme.commonSkinImageAssert("search_empty.png"))
        emptyImage.resizeContain_2()
    }

}
