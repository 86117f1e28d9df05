/*
 * Registers an empty click handler on a div, so a click there runs no action.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivEvent

internal object NoopDivEvent : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click {  }
    }
}
