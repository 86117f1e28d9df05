/*
 * Renders a themed summary header: a column whose first row holds a title and a tappable tips
 * link. The body hands styling and child building to small function objects such as ContentAttr
 * and SummaryRow, and each one keeps this view to read its theme, attr and scaling. The view also
 * formats volumes and counts, and adds a pie chart to any container passed to buildPieChart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.base.QSBaseComposeView
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.util.FormatCjlUtil
import com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.addBasicPieChartView
import kotlin.math.roundToInt
import com.tencent.qqstock.kuikly.demo.ChartPage.Companion.formatDouble

class FenjiaSummaryHeaderView : QSBaseComposeView<FenjiaSummaryHeaderViewAttr, FenjiaSummaryHeaderViewEvent>() {

    override fun createAttr(): FenjiaSummaryHeaderViewAttr {
        return FenjiaSummaryHeaderViewAttr()
    }

    override fun createEvent(): FenjiaSummaryHeaderViewEvent {
        return FenjiaSummaryHeaderViewEvent()
    }

    /**
     * The outer View gets ContentAttr, and SummaryRow then fills its single child row.
     */
    override fun body(): ViewBuilder {
        return {
            View {
                attr(ContentAttr(this@FenjiaSummaryHeaderView))
                View(SummaryRow(this@FenjiaSummaryHeaderView))
            }
        }
    }

    private fun isHKMarket(): Boolean {
        // The "hk" prefix is matched case-insensitively, so "HK00700" and "hk00700" both count,
        // and an empty code does not.
        return attr.stockCode.startsWith("hk", true)
    }

    internal fun formatVolumeHeader(lotValue: Double): String {
        // Outside the HK market the raw value is divided by 100
        val displayValue = if (isHKMarket()) lotValue else lotValue / 100
        return FormatCjlUtil.formatCJLVolume(displayValue, 2)
    }

    /**
     * The unit is chosen from the raw value before any rounding. 250,000,000 becomes 2.5 formatted
     * to digits places plus 亿, and 12,345 becomes 1.2345 plus 万. 9,999.6 rounds to "10000" with no
     * unit, and NaN makes roundToInt throw.
     */
    internal fun formatCount(value: Double, digits: Int): String {
        return when {
            value >= 1_0000_0000.0 -> "${(value / 1_0000_0000).formatDouble(digits)}亿"
            value >= 1_0000.0 -> "${(value / 1_0000).formatDouble(digits)}万"
            else -> "${value.roundToInt()}"
        }
    }

    internal fun buildPieChart(parent: ViewContainer<*, *>) {
        parent.addBasicPieChartView {
            attr(SummaryHeaderPieChartAttr(this@FenjiaSummaryHeaderView))
        }
    }

    companion object {
        private const val PIE_CHART_SIZE = 160f
        private const val PIE_CHART_MARGIN = 42f
        private const val LEGEND_SPACING = 6f
        private const val LEGEND_ICON_SIZE = 6f
        private const val PIE_OUTER_LENGTH = 12f
        private const val PIE_LABEL_TEXT_SIZE = 11f
        private const val PIE_EXTENT_LENGTH = 18f
        private const val PIE_RING_WIDTH = 23f
    }
}

fun ViewContainer<*, *>.FenjiaSummaryHeaderView(init: FenjiaSummaryHeaderView.() -> Unit) {
    addChild(FenjiaSummaryHeaderView(), init)
}
