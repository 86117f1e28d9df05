/*
 * Sets a TextAttr to a fixed message in one fixed ARGB color, with a base font size of 14 scaled
 * through the page's scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

@Suppress("RemoveRedundantQualifierName", "unused")
internal class HangYePageViewBodyTextAttr(
    private val ctx: HangYePageView,
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        with(it) {
            fontSize(ctx.scaleWithGear5(14f))
            color(Color(0xFF9599A1))
            // Only the font size uses ctx; the text itself is constant.
            text("数据为空，请关注更多精彩内容")
        }
    }
}
