/*
 * Sets the search icon image from the theme's scheme-converted skin assets. The icon is a square
 * whose sides are 15 passed through scaleLimitedGear1, with a left margin of 10 scaled by density.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

internal class SearchIconBuilder(private val page: CSearchPage) : (ImageView) -> Unit {
    override fun invoke(imageView: ImageView) {
        imageView.attr {
            src(page.theme.convertByScheme().commonSkinImageAssert("search_box_search_image.png"))
            size(page.scaleLimitedGear1(15f), page.scaleLimitedGear1(15f))
            marginLeft(page.scaleForDensity(10f))
        }
    }
}
