/*
 * Styles the page's outer container with the theme background and density-scaled padding: 15 on
 * each side and 10 at top and bottom.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PageContainerAttr(private val ctx: QSStockTipsSettingPage) : ((DivAttr) -> Unit) {

    override fun invoke(attr: DivAttr) {
        with(attr) {
            backgroundColor(ctx.theme.background)
            paddingLeft(ctx.scaleForDensity(15f))
            paddingRight(ctx.scaleForDensity(15f))
            // The safe-area inset is added unscaled, so a bottom inset of 34 gives bottom padding
            // of scaleForDensity(10f) + 34.
            paddingTop(ctx.scaleForDensity(10f))
            // 底部额外加safeArea的inset
            paddingBottom(ctx.scaleForDensity(10f) + attr.pagerData.safeAreaInsets.bottom)
        }
    }
}
