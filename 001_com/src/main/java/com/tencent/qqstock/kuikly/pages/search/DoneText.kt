/*
 * Sets up the done text view, with DoneTextAttr for its wording, alignment, color and size, and
 * DoneTextEvent for its click handling.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.page.DoneTextAttr

internal class DoneText(private val page: CSearchPage) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(DoneTextAttr(page))
        text.event(DoneTextEvent(page))
    }
}
