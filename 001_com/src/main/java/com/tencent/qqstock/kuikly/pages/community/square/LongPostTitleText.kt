/*
 * Configures the icon glyph at the top of the long-post button by applying LongPostTitleTextAttr
 * to the text view.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class LongPostTitleText(private val ctx: SquareComposeView) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        with(text) {
            attr(LongPostTitleTextAttr(ctx))
        }
    }
}
