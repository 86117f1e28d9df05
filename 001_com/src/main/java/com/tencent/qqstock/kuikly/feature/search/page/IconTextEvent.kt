/*
 * Binds a click on the close icon to CloseAdBarClick, which closes the ad bar and reports the
 * close.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextEvent

internal class IconTextEvent(private val ctx: CSearchPage) : Function1<TextEvent, Unit> {
    override fun invoke(event: TextEvent) {
        event.click(CloseAdBarClick(ctx))
    }
}
