/*
 * Applies the OrTextAttrBlock separator style to a text view.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView

internal class OrTextBlock(private val page: CSearchPage) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(OrTextAttrBlock(page))
    }
}
