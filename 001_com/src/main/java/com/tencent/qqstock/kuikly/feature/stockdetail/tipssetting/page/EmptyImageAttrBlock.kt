/*
 * Sizes the empty-state picture to 55 by 66, each scaled by page.scaleForDensity, and takes the
 * image from the page theme's common skin assets.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Empty image attributes.
 */
internal class EmptyImageAttrBlock(
    private val page: QSStockTipsSettingPage
) : Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        attr.size(page.scaleForDensity(55f), page.scaleForDensity(66f))
        attr.a(page.theme.commonSkinImageAssert("search_empty.png"))
        attr.resizeContain_2()
    }
}
