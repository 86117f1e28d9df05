/*
 * Fills the add-stocker inner div: its layout first, then the image inside it.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class BrokerAddStockerView(
    private val broker: UserCenterStockBroker,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // Sets the 35 by 40 centered layout that positions the image.
        view.attr(
            BrokerAddStockerAttr(
                broker = broker,
            ),
        )
        // The 35 by 35 image is centered inside the taller 40 container.
        view.addImage(
            BrokerAddStockerImage(
                broker = broker,
            ),
        )
    }
}
