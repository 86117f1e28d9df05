/*
 * Returns the cell's showBottomDivider attribute, read anew on each call.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class SearchUserCellBottomDividerShown(private val cell: SearchUserCellView) :
    () -> Any {
    override fun invoke(): Any = cell.attr.showBottomDivider
}
