/*
 * Sets up the clear-all text view: ClearAllTextAttr gives its look and ClearAllTextEvent gives its
 * click handling.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class ClearAllText(private val page: CSearchPage) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(ClearAllTextAttr(page))
        text.event(ClearAllTextEvent(page))
    }
}
