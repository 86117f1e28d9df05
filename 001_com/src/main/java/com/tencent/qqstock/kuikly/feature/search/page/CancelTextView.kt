/*
 * Applies the cancel label styling to a text view, and sets nothing else on it.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView

internal class CancelTextView(
    private val ctx: CSearchPage,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(CancelTextAttr(ctx))
    }
}
