/*
 * Registers DoneClickHandler as the click listener, so a tap clears historyDeletingState and sends
 * the tracking event.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class DoneTextEvent(private val page: CSearchPage) : (TextEvent) -> Unit {
    override fun invoke(event: TextEvent) {
        event.click(DoneClickHandler(this.page))
    }
}
