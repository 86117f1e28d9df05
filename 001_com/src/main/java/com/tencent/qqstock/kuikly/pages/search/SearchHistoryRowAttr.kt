/*
 * Lays out a history row that is stretched across its parent, 45f high with 15f side padding. Its
 * children sit in a row, vertically centered and pushed to both ends, on the theme's content-layer
 * color.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchHistoryRowAttr(private val ctx: CSearchPage) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.alignSelfStretch()
        attr.height(45.0f)
        attr.paddingLeft(15.0f)
        attr.paddingRight(15.0f)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentSpaceBetween()
        attr.backgroundColor(ctx.theme.contentLayer)
    }
}
