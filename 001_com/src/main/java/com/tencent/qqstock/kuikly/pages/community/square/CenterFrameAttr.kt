/*
 * Styles a 60-by-60 box, sized by screen density, that centres its children and is pinned to the
 * bottom-right corner of its parent with zero offsets.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class CenterFrameAttr(private val ctx: SquareComposeView) : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            width(ctx.scaleForDensity(60f))
            height(ctx.scaleForDensity(60f))
            alignItemsCenter()
            // The long-post button goes back to this same corner when it closes.
            absolutePosition(bottom = ctx.scaleForDensity(0f), right = ctx.scaleForDensity(0f))
            a(10)
        }
    }
}
