/*
 * Registers a click handler on a div that calls the sheet's onClose callback, doing nothing when
 * no callback is set.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivEvent

internal class CloseEventConfig(private val view: BrokerSelectActionSheetView) : Function1<DivEvent, Unit> {
    override fun invoke(it: DivEvent) {
        it.click {
            view.event.onClose?.invoke()
        }
    }
}
