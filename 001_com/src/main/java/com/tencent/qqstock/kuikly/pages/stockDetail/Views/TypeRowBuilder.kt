/*
 * Styles a DivView supplied by the caller as the fund-type row of the ETF base-info panel. A fixed
 * caption sits on the left and the type from the Info model sits on the right, both scaled with
 * scaleWithGear3 and coloured from the owning view's theme.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
/**
 * Type row view builder.
 */
internal class TypeRowBuilder(
    private val view: ETFDepthBaseInfoView,
    private val info: EtfDepthTabModel.Info
) : Function1<DivView, Unit> {

    override fun invoke(row: DivView) {
        row.attr {
            marginTop(4f)
            marginBottom(4f)
            height(20f)
            flexDirectionRow()
            justifyContentSpaceBetween()
        }
        row.addText {
            attr {
                alignSelfCenter()
                fontSize(view.scaleWithGear3(14f))
                color(view.theme.lightGray)
                text("基金类型")
            }
        }
        // The value text keeps the label's alignment and size but switches to heavyGray, and a
        // null type is shown as "--".
        row.addText {
            attr {
                alignSelfCenter()
                fontSize(view.scaleWithGear3(14f))
                color(view.theme.heavyGray)
                text(info.type ?: "--")
            }
        }
    }
}
