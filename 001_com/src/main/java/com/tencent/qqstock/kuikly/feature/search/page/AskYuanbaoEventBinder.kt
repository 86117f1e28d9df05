/*
 * Event setup for the ask-Yuanbao text view, which registers a new AskYuanbaoClickHandler as its
 * click listener.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextEvent

class AskYuanbaoEventBinder(val page: CSearchPage) : Function1<TextEvent, Unit> {
    override fun invoke(it: TextEvent) {
        it.click(AskYuanbaoClickHandler(page))
    }
}
