/*
 * Registers a click handler with an empty body, so a tap on the div runs no code.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component.trade

import com.tencent.kuikly.core.views.DivEvent

internal class EmptyClickEventConfig : Function1<DivEvent, Unit> {
    override fun invoke(it: DivEvent) {
        it.click {}
    }
}
