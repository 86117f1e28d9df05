package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView

/**
 * Wraps the text attributes so the label only sets attributes.
 */
internal class AiEntryText(private val page: CSearchPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(AiEntryTextAttr(page))
    }
}
