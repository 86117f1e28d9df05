package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity
import com.tencent.qqstock.kuikly.base.screen.scaleDensityPlain

internal class TitleTextAttr(private val ctx: QSAlertDialogView) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // Font uses the plain density scaling, unlike the margins below.
        it.fontSize(ctx.scaleDensityPlain(18f))
        it.text(ctx.attr.title)
        it.color(ctx.theme.heavyGray)
        it.textAlignCenter()
        it.fontWeightMedium()
        // Equal 24-unit side margins keep centred text clear of the dialog edges.
        it.marginLeft(ctx.scaleDensity(24f))
        it.marginRight(ctx.scaleDensity(24f))
    }
}
