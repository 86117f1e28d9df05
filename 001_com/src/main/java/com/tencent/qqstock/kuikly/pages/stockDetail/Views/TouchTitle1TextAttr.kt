/*
 * Styles the panel's title1 text as one flex line of light gray text at a gear-scaled size of 10,
 * centered vertically in its row.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

/** 长按悬浮信息面板标题1文字 */
internal class TouchTitle1TextAttr(private val view: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.flex(1f)
        attr.lines(1)

        // The !! throws if touchModel is null, so this is valid only while TouchModelPresentCheck
        // would return true.
        attr.text(view.touchModel!!.title1)
        attr.fontSize(view.scaleWithGear3(10.0f))
        attr.alignSelfCenter()
        attr.color(view.theme.lightGray)
    }
}
