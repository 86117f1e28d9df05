/*
 * Styles the fixed section title with its text, top and left spacing, a medium-weight font and a
 * theme-dependent text color.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 构建标题文本的样式。
 */
internal class TitleTextAttr(private val ctx: UserCenterBgSetting) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("自选股专属")
        attr.marginTop(ctx.run {
            scaleForDensity(24f)
        })
        attr.marginLeft(ctx.run {
            scaleForDensity(15f)
        })
        attr.fontSize(ctx.run {
            scaleForDensity(16f)
        })
        attr.fontWeight500()
        // A line height of 22.5 against a font size of 16, both scaled alike, keeps a ratio of
        // about 1.4.
        attr.lineHeight(ctx.run {
            scaleForDensity(22.5f)
        })
        attr.color(ctx.run {
            theme.color(0xFF262E40L, 0xFFF0F1F5L)
        })
    }
}
