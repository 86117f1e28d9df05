/*
 * Builds the add-stocker button's outer div: a click handler on the div, and an inner view that
 * holds the layout and the image.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class BrokerAddStockerContainer(
    private val broker: UserCenterStockBroker,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // The click is attached to this outer div rather than the image, so a tap anywhere inside
        // it counts.
        view.event(
            BrokerAddStockerEvent(
                broker = broker,
            ),
        )
        // The inner view supplies the sizing, margins and the image itself.
        view.View(
            BrokerAddStockerView(
                broker = broker,
            ),
        )
    }
}
