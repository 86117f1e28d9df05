/*
 * Makes a click on the right header slot call the sheet's onClose callback if one is set, just as
 * CloseEventConfig does.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivEvent

internal class RightSlotEventConfig(private val view: BrokerSelectActionSheetView) : Function1<DivEvent, Unit> {
    override fun invoke(it: DivEvent) {
        it.click {
            view.event.onClose?.invoke()
        }
    }
}
