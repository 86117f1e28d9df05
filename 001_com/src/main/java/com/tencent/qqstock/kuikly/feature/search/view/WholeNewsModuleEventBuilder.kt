/*
 * Wires the news module's footer click to a handler that switches to the news tab and reports the
 * click.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeNewsModuleEvent

internal class WholeNewsModuleEventBuilder(private val view: CSearchAllView) :
    (WholeNewsModuleEvent) -> Unit {
    override fun invoke(event: WholeNewsModuleEvent) {
        event.footerClicked(WholeNewsFooterClickHandler(this.view, event))
    }
}
