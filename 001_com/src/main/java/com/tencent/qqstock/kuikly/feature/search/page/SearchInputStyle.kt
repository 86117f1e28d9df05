/*
 * Styles the search input so it takes the field's free width and full height, with 10
 * density-scaled units on each side. Its placeholder, tint and text colors come from the theme,
 * and its placeholder text is the page's search hint.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.InputAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3

internal class SearchInputStyle(private val page: CSearchPage) : (InputAttr) -> Unit {
    override fun invoke(input: InputAttr) {
        input.flex(1.0f)
        input.alignSelfStretch()
        input.marginLeft(page.scaleForDensity(10f))
        input.marginRight(page.scaleForDensity(10f))
        input.placeholderColor(page.theme.lightGray)
        input.tintColor(page.theme.primary)
        input.color(page.theme.heavyGray)
        // The font size uses scaleLimitedGear3, unlike the density scaling used for the margins.
        input.fontSize(page.scaleLimitedGear3(14f))
        input.placeholder(page.searchHint)
    }
}
