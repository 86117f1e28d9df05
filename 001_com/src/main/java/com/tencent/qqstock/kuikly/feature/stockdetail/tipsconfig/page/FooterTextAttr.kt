/*
 * Gives the footer the page's footer text in light gray, with its font size and margins scaled to
 * the screen.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 底部文字 - attr 回调类
 */
internal class FooterTextAttr(private val ctx: QSStockDetailTipsConfigPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(ctx.getFooterText())
        attr.fontSize(ctx.scaleLimitedGear5(13f))
        attr.color(ctx.theme.lightGray)
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.marginRight(ctx.scaleForDensity(15f))
        attr.marginTop(ctx.scaleForDensity(12f))
        // The 60-unit bottom margin is much larger than the 12-unit top margin, leaving extra
        // space below the footer.
        attr.marginBottom(ctx.scaleForDensity(60f))
    }
}
