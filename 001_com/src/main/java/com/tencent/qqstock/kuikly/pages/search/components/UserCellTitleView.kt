package com.tencent.qqstock.kuikly.pages.search.components

internal class UserCellTitleView(private val view: SearchUserCellView) : (SearchResultHighlightTextView) -> Unit {

    override fun invoke(p1: SearchResultHighlightTextView): Unit = with(p1){
        // Only applies the title attributes; the text view adds no children of its own.
        attr(UserCellTitleAttr(view))
    }
}
