/*
 * Sets the empty-search image to 60 by 72 density-scaled units. It loads search_empty.png through
 * the theme's commonSkinImageAssert lookup.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class EmptySearchImageAttr(val page: CSearchPage) : Function1<ImageAttr, Unit> {
    override fun invoke(it: ImageAttr) {
        it.size(page.scaleForDensity(60f), page.scaleForDensity(72f))
        it.src(page.theme.commonSkinImageAssert("search_empty.png"))
    }
}
