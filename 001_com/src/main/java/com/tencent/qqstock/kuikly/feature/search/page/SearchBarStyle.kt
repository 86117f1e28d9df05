/*
 * Lays the search bar out as a horizontal row with vertically centered children, 44 density-scaled
 * units tall, on the content-layer color.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SearchBarStyle(private val page: CSearchPage) : (DivAttr) -> Unit {
    override fun invoke(container: DivAttr) {
        container.flexDirectionRow()
        container.alignItemsCenter()
        container.height(page.scaleForDensity(44f))
        container.backgroundColor(page.theme.contentLayer)
    }
}
