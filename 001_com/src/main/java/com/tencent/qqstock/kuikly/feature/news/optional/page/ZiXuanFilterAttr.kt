/*
 * Configures the grouping and sorting filter view: a top margin that clears the top bars, the full
 * page width, and the page's current sort and group lists.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.page

import com.tencent.kuikly.core.layout.FlexAlign
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1
import com.tencent.qqstock.kuikly.common.ext.modifiedDensity
import com.tencent.qqstock.kuikly.common.ext.isAppOnMac
import com.tencent.qqstock.kuikly.feature.news.optional.view.ZiXuanFilterViewAttr

internal class ZiXuanFilterAttr(
    private val ctx: ZiXuanPageView,
) : (ZiXuanFilterViewAttr) -> Unit {
    override fun invoke(ziXuanFilterViewAttr: ZiXuanFilterViewAttr) {
        // On Android, the navigation bar's part above the status bar is scaled by
        // modifiedDensity/density, and the status bar is added back less 1. For example, a ratio
        // of 1, a nav bar of 88 and a status bar of 24 give 64+24-1 = 87.
        val subtractHeight = if (ctx.pagerData.isAndroid) {
            ((ctx.pagerData.modifiedDensity) / ctx.pagerData.density) * (ctx.pagerData.navigationBarHeight - ctx.pagerData.statusBarHeight) + ctx.pagerData.statusBarHeight - 1
        } else {
            ctx.pagerData.navigationBarHeight
        }
        // On Mac the status bar height is subtracted. The added offset is the scaled 36 when the
        // top bar is hidden, else 74.
        ziXuanFilterViewAttr.marginTop((if (ctx.pagerData.isAppOnMac) subtractHeight - ctx.pagerData.statusBarHeight else subtractHeight) +
                if (ctx.attr.hideTopBar) ctx.scaleLimitedGear1(36f) else ctx.scaleLimitedGear1(74f))
        ziXuanFilterViewAttr.alignItems(FlexAlign.STRETCH)
        ziXuanFilterViewAttr.width(ctx.pagerData.pageViewWidth)
        ziXuanFilterViewAttr.sortInfos = ctx.sortInfos
        ziXuanFilterViewAttr.groupInfos = ctx.groupInfos
    }
}
