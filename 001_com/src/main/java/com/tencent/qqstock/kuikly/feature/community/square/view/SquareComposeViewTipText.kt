/*
 * Text builder for the tip message; its content and style come from SquareComposeViewTipTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.TextView

internal class SquareComposeViewTipText(
    private val view: SquareComposeView
) : (TextView) -> Unit {
    override fun invoke(text: TextView) {
        text.attr(SquareComposeViewTipTextAttr(view))
    }
}
