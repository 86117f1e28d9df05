package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * The week rank's root (WeekRankViewInit): a white column 6 below the content above; it stretches
 * to fill the remaining height while a dialog shows or the user is logged out.
 */
internal class WeekRankRootAttr(private val ctx: WeekRank) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(WeekRank.COLOR_WHITE)
        attr.marginTop(ctx.scaleForDensity(6f))
        if (ctx.attr.showDialog || !ctx.attr.isLogin) {
            attr.flex(1f)
        }
    }
}
