/*
 * Styles the search field inside the bar. It takes the remaining space in the row and centers its
 * children in a row. It sits 15 scaled units from the left and is 32 scaled units tall.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchFieldStyle(private val page: CSearchPage) : (DivAttr) -> Unit {
    override fun invoke(container: DivAttr) {
        container.flex(1.0f)
        container.flexDirectionRow()
        container.alignItemsCenter()
        container.marginLeft(page.scaleForDensity(15f))
        container.backgroundColor(page.theme.background)
        // The corner radius of 4 is passed unscaled, while the margin and height go through
        // scaleForDensity.
        container.borderRadius(4f)
        container.height(page.scaleForDensity(32f))
    }
}
