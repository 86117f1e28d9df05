package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.dp

internal class PageContainerAttr(private val ctx: QSStockTipsSettingPage) : ((DivAttr) -> Unit) {

    /**
     * Side and top padding are fixed. Bottom padding adds the safe-area inset, so an inset of 34
     * gives dp(10) + 34.
     */
    override fun invoke(attr: DivAttr) {
        with(attr) {
            backgroundColor(ctx.theme.background)
            paddingLeft(ctx.dp(15f))
            paddingRight(ctx.dp(15f))
            paddingTop(ctx.dp(10f))
            // 底部额外加safeArea的inset
            paddingBottom(ctx.dp(10f) + attr.pagerData.safeAreaInsets.bottom)
        }
    }
}
