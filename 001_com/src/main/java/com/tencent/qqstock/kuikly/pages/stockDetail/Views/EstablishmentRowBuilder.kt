/*
 * Styles a DivView supplied by the caller as one label/value row of the ETF base-info panel. A
 * fixed caption sits on the left and the establishment value from the Info model sits on the
 * right, with font size and colours taken from the owning ETFDepthBaseInfoView.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.news.view.tab
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView
/**
 * Establishment row view builder.
 */
internal class EstablishmentRowBuilder(
    private val view: ETFDepthBaseInfoView,
    private val info: EtfDepthTabModel.Info
) : Function1<DivView, Unit> {

    /**
     * The 20f height plus 4f top and bottom margins gives each row a 28f vertical footprint, and
     * space-between pushes the caption and value to opposite ends.
     */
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
                text("成立时间")
            }
        }
        row.addText {
            attr {
                alignSelfCenter()
                fontSize(view.scaleWithGear3(14f))
                color(view.theme.heavyGray)
                // A null establishment falls back to "--" instead of showing nothing.
                text(info.establishment ?: "--")
            }
        }
    }
}
