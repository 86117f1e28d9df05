/*
 * Fills the touch panel with five label and value rows in a fixed order: date, net buy amount,
 * open price, close price and change percent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView

internal class CanvasSectionTouchView(private val value: PlateMoneyFlowNorthboundView) : (DivView) -> Unit {

    override fun invoke(view: DivView) {
        view.attr(CanvasSectionTouchViewAttr(value))
        // The date and open rows use the neutral touch text color. The other three rows take their
        // colors from marker color fields, which must be updated together with the marker values.
        value.buildTouchRow(view, "日期", value.markerDate, value.touchViewTextColor())
        value.buildTouchRow(view, "净买入额", value.markerJlxe, value.markerJlxeColor)
        value.buildTouchRow(view, "开盘价", value.markerOpen, value.touchViewTextColor())
        value.buildTouchRow(view, "收盘价", value.markerClose, value.markerCloseColor)
        value.buildTouchRow(view, "涨跌幅", value.markerZdf, value.markerZdfColor)
    }
}
