/*
 * Sets a fixed Chinese message saying there is no price-level trade data yet, at scaled size 14 in
 * the theme's lightGray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForView

internal class EmptyViewTextAttr(private val ctx: FenJiaDaDanPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("暂无分价成交数据")
        attr.fontSize(ctx.scaleForView(14f))
        attr.color(ctx.theme.lightGray)
    }
}
