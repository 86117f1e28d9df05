/*
 * Builds the right-hand column of the empty-state row: a vertically centred column holding the
 * arrow image, sized by the broker's density scaling.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class BrokerEmptyImageColumn(private val broker: UserCenterStockBroker) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.apply {
            attr(BrokerImageColumnAttr)
            addImage(BrokerArrowImageView(broker))
        }
    }
}
