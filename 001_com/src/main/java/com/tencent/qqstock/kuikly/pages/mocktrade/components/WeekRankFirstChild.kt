package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * The week rank's first child: the 6-unit gray strip that separates the block from the content
 * above it.
 */
internal class WeekRankFirstChild(private val ctx: WeekRank) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr {
            height(ctx.scaleForDensity(6f))
            backgroundColor(WeekRank.COLOR_BG_GRAY)
        }
    }
}
