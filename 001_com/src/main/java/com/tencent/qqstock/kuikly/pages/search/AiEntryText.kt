/*
 * Sets up the AI entry label by applying its text style, with no other logic.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiEntryText(private val page: CSearchPage) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(AiEntryTextAttr(page))
    }
}
