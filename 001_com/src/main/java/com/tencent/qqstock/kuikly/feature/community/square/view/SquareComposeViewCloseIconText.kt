/*
 * Text builder for the close button's glyph; all of its styling comes from
 * SquareComposeViewCloseIconTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

internal class SquareComposeViewCloseIconText(
    private val view: SquareComposeView
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(SquareComposeViewCloseIconTextAttr(view))
    }
}
