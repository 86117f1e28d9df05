/*
 * Applies ArrowIconAttr to a text view so it renders the arrow glyph at the end of the expand row.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.views.TextView

internal class ArrowIcon(
    private val view: CSearchFundView,
) : Function1<TextView, Unit> {
    override fun invoke(text: TextView) {
        text.attr(ArrowIconAttr(view))
    }
}
