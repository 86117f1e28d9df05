/*
 * Makes a div a horizontal row, inset on the left and spaced from what follows below, with both
 * margins scaled by the page's density helper.
 */
package com.tencent.qqstock.kuikly.pages.news.normal

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.news.general.page.NormalPageView

internal class RowAttr(
    private val ctx: NormalPageView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.marginBottom(ctx.scaleForDensity(32f))
    }
}
