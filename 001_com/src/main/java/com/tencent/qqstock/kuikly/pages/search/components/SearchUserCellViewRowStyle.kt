/*
 * Styles the first row with 8-unit top and bottom padding scaled for density. Children are laid
 * out horizontally and centered vertically, on the same theme contentLayer background as the cell.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class SearchUserCellViewRowStyle(private val ctx: SearchUserCellView): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.paddingTop(ctx.scaleForDensity(8f))
        attr.paddingBottom(ctx.scaleForDensity(8f))
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.backgroundColor(ctx.theme.contentLayer)
    }

}
