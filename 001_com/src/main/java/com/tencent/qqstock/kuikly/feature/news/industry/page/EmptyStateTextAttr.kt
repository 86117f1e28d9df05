/*
 * Styles the empty-state label with a gear-scaled 14 font size, a fixed colour and fixed text.
 */
package com.tencent.qqstock.kuikly.feature.news.industry.page

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class EmptyStateTextAttr(
    private val view: HangYePageView
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.fontSize(view.scaleWithGear5(14f))
        attr.color(Color(0xFF9599A1))
        // The text means "news fetch failed" and appears in every block built by EmptyStateView.
        attr.text("新闻拉取失败")
    }
}
