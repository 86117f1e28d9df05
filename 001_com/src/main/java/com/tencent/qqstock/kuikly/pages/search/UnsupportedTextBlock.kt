/*
 * Applies the unsupported-product message style to a text view, bound to the given page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView

internal class UnsupportedTextBlock(private val page: CSearchPage) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(UnsupportedTextAttrBlock(page))
    }
}
