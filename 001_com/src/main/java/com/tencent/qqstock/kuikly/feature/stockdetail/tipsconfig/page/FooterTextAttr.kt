package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaledFontSize
import com.tencent.qqstock.kuikly.base.screen.scaledSize

/**
 * 底部文字 - attr 回调类
 */
internal class FooterTextAttr(private val ctx: QSStockDetailTipsConfigPage) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(ctx.footerText)
        // Every size goes through the page's scaling helpers, so these numbers are design units,
        // not raw pixels.
        attr.fontSize(ctx.scaledFontSize(13f))
        attr.color(ctx.theme.lightGray)
        attr.marginLeft(ctx.scaledSize(15f))
        attr.marginRight(ctx.scaledSize(15f))
        attr.marginTop(ctx.scaledSize(12f))
        attr.marginBottom(ctx.scaledSize(60f))
    }
}
