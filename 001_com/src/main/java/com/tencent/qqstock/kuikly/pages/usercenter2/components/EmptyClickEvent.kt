/*
 * Attaches EmptyClickHandler as the div's click handler, so a click there runs no action.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivEvent

internal object EmptyClickEvent : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.click(EmptyClickHandler)
    }
}
