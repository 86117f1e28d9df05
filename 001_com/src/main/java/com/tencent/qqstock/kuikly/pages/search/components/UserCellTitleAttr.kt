/*
 * Sets up the highlighted title: the user's name paired with the cell's search input, in one line
 * at size 16 with the theme's heavy gray, filling free row width.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultHighlightTextAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellTitleAttr(private val view: SearchUserCellView) : (SearchResultHighlightTextAttr) -> Unit {

    override fun invoke(p1: SearchResultHighlightTextAttr): Unit = with(p1){
        // A missing user leaves the title null.
        title = view.attr.user?.userName
        input = view.attr.input
        fontSize = 16f
        lines = 1
        normalColor = view.theme.heavyGray
        flex(1f)
    }
}
