/*
 * Applies the confirmation text styling to a text view and sets nothing else.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextView

internal class ConfirmTextView(
    private val ctx: CSearchPage,
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(ConfirmTextAttr(ctx))
    }
}
