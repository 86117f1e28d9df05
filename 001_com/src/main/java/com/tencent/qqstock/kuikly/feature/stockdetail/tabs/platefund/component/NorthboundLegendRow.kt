/*
 * Returns a DivView block that builds a centered, density-scaled 40f-high row holding two legends:
 * an orange "净买入额" entry and a "收盘价" entry colored by the context view's chartGrayLineColor.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.legend.QSNormalLegend

/**
 * 图例行：净买入额与收盘价。
 */
internal fun northboundLegendRow(
    ctx: PlateMoneyFlowNorthboundView
): DivView.() -> Unit {
    val self = ctx
    return {
        attr {
            flexDirectionRow()
            justifyContentCenter()
            alignItemsCenter()
            height(self.scaleForDensity(40f))
        }
        QSNormalLegend {
            attr {
                config.title = "净买入额"
                config.color = COLOR_CHART_ORANGE
            }
        }
        // An empty view with a density-scaled width of 24f is the only spacing this block puts
        // between the two legends.
        View {
            attr {
                width(self.scaleForDensity(24f))
            }
        }
        QSNormalLegend {
            attr {
                config.title = "收盘价"
                config.color = self.chartGrayLineColor()
            }
        }
    }
}
