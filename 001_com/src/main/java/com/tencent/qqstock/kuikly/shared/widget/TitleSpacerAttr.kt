package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleDensity

internal class TitleSpacerAttr(private val ctx: QSAlertDialogView) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        // Fixed 15-unit gap below the title, scaled by screen density.
        it.height(ctx.scaleDensity(15f))
    }
}
