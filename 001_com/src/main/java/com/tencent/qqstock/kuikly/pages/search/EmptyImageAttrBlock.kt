/*
 * Empty-state image with a fixed 60 by 72 size and a source taken from the theme's common skin
 * asset.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

/**
 * 空状态图片
 */
internal class EmptyImageAttrBlock(private val page: CSearchPage) : ((ImageAttr) -> Unit) {
    override fun invoke(attr: ImageAttr) {
        //60 * 72pt
        attr.size(60f, 72f)
        // Unlike the paddings, this size is not passed through scaleForDensity, and the asset path
        // is resolved through page.theme.
        attr.src(page.theme.commonSkinImageAssert("search_empty.png"))
    }
}
