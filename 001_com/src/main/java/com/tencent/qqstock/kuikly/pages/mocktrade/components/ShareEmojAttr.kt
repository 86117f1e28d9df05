/*
 * Styles the emoji image as a density-scaled 100 by 100 square set 50 below what precedes it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.ImageAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareEmojAttr(private val ctx: PopupShare): Function1<ImageAttr, Unit> {
    override fun invoke(attr: ImageAttr) {
        // The source is whatever computeEmojSrc on the popup returns at the moment these
        // attributes are applied.
        attr.src(ctx.computeEmojSrc())
        attr.width(ctx.scaleForDensity(100f))
        attr.height(ctx.scaleForDensity(100f))
        attr.marginTop(ctx.scaleForDensity(50f))
    }
}
