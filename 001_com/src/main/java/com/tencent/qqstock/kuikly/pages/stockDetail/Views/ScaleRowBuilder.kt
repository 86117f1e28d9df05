/*
 * Styles a DivView supplied by the caller as a horizontal row of the ETF base-info panel, then
 * places one caption text in it, sized and coloured through the owning ETFDepthBaseInfoView.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
/**
 * Scale row view builder.
 */
internal class ScaleRowBuilder(
    private val view: ETFDepthBaseInfoView
) : Function1<DivView, Unit> {

    override fun invoke(row: DivView) {
        row.attr {
            marginTop(4f)
            marginBottom(4f)
            height(20f)
            flexDirectionRow()
            justifyContentSpaceBetween()
        }
        // Only this label is added, so under space-between the single child sits at the row's
        // start edge.
        row.addText {
            attr {
                alignSelfCenter()
                fontSize(view.scaleWithGear3(14f))
                color(view.theme.lightGray)
                text("最新规模")
            }
        }
    }
}
