/*
 * Styles the "短贴" label under the short-post icon with the same 13-unit size, 2-unit top margin
 * and colour call as the long-post label.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class ShortPostLabelTextAttr(private val ctx: SquareComposeView) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("短贴")
            fontSize(ctx.scaleForDensity(13f))
            color(Color.e())
            marginTop(ctx.scaleForDensity(2f))
        }
    }
}
