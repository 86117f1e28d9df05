/*
 * Routes a click on the done text to DoneClick, passing it the page context.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextEvent


internal class TextClickEvent(private val ctx: CSearchPage) : Function1<TextEvent, Unit> {
    override fun invoke(event: TextEvent) {
        event.click(DoneClick(ctx))
    }
}
