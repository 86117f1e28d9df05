/*
 * Sizes the placeholder to the full page width and to a header height scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PagerHeightAttr(private val ctx: UserCenterBgSetting): (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            // Status bar height plus a fixed 44 and 148; for example, a status bar of 20 gives 212
            // before scaling.
            val basicHeight = ctx.pagerData.statusBarHeight + 44f + 148f
            height(ctx.scaleForDensity(basicHeight))
            width(ctx.pagerData.pageViewWidth)
        }
    }
}
