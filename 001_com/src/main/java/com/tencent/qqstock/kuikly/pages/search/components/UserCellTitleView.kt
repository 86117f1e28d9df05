/*
 * Initializer for the highlighted title view that applies UserCellTitleAttr; the medal row passes
 * it to SearchResultHighlightText.
 */
package com.tencent.qqstock.kuikly.pages.search.components
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultHighlightTextView
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellTitleView(private val view: SearchUserCellView) : (SearchResultHighlightTextView) -> Unit {

    override fun invoke(p1: SearchResultHighlightTextView): Unit = with(p1){
        attr(UserCellTitleAttr(view))
    }
}
