/*
 * Builds the title row of a user cell: a horizontal row holding the highlighted user name,
 * followed by one image per entry in the cell's medal list.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.vfor
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultHighlightText
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellMedalRow(private val view: SearchUserCellView) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        with(divView) {
            attr(UserCellRowAttr(view))

            SearchResultHighlightText(UserCellTitleView(view))

            // vfor reads the list from UserCellMedalsSource and renders each entry with
            // UserCellMedalLoop, so the medal images come after the title.
            vfor(
                UserCellMedalsSource(view),
                UserCellMedalLoop(view)
            )
        }
    }
}
