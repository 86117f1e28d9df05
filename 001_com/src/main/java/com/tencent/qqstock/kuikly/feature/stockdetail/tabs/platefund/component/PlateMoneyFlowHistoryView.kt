package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.base.ComposeView
import com.tencent.kuikly.core.base.ViewBuilder
import com.tencent.kuikly.core.base.ViewContainer
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

private const val HISTORY_COMPONENT_HEIGHT = 345f
private const val HISTORY_CHART_HEIGHT = 195f
private const val HISTORY_CHART_PADDING = 8f
private const val HISTORY_EDGE_MARGIN = 15f
private const val UNIT_WAN = 10_000.0
internal val COLOR_HISTORY_ORANGE = Color(0xFFFF891E)

/**
 * Adds a new history view as a child and applies init to it.
 */
fun ViewContainer<*, *>.PlateMoneyFlowHistoryView(init: PlateMoneyFlowHistoryView.() -> Unit) {
    addChild(PlateMoneyFlowHistoryView(), init)
}

class PlateMoneyFlowHistoryView : ComposeView<PlateMoneyFlowHistoryViewAttr, PlateMoneyFlowHistoryViewEvent>() {

    /**
     * Read on every call, so the marker titles follow the current dark-mode setting.
     */
    internal fun markerTextColor(): Color = if (qsIsDarkMode()) {
        qsHex(0xFFB4B3B3)
    } else {
        qsHex(0xFF777777)
    }

    override fun createEvent(): PlateMoneyFlowHistoryViewEvent {
        return PlateMoneyFlowHistoryViewEvent()
    }

    override fun createAttr(): PlateMoneyFlowHistoryViewAttr {
        return PlateMoneyFlowHistoryViewAttr()
    }

    override fun body(): ViewBuilder {
        // Captured here because inside the builder lambda, this refers to the receiver and not to
        // this view.
        val ctx = this
        return {
            attr {
                // The background is checked against dark mode each time the attributes are
                // applied.
                val dark = qsIsDarkMode()
                backgroundColor(if (dark) qsHex(0xFF000005) else qsHex(0xFFFFFFFF))
                // The total height stays 345 no matter how many history items there are.
                height(HISTORY_COMPONENT_HEIGHT)
            }

            View(HistoryBodyInit(ctx))
        }
    }

    // Row with the marker title on one side and its coloured value on the other
    private fun buildMarkerRow(title: String, value: String, valueColor: Color): ViewBuilder {
        val ctx = this
        return {
            View {
                attr(MarkerRowAttr(ctx))
                addText(MarkerTitleInit(title, ctx))
                addText(MarkerValueInit(value, ctx, valueColor))
            }
        }
    }
}
