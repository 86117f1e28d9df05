/*
 * Lays the title row out horizontally with vertically centered children. Its padding is scaled for
 * density, with 12f on top and 15f on each side.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 标题行: 标题 + 帮助图标 + 登录引导
 */
internal class ShortSellingTitleRowAttr(private val ctx: USBriefShortSellingView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.paddingTop(ctx.scaleForDensity(12f))
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
        // 未登录时底部留白
        if (!ctx.attr.isLogin) {
            // This checks ctx.attr.isLogin at the moment attributes are applied, and a logged-in
            // user gets no bottom padding from this class.
            attr.paddingBottom(ctx.scaleForDensity(12f))
        }
    }
}
