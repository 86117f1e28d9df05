/*
 * Wires a text view's click to DeleteHistoryClick, which turns on the page's deleting state.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextEvent

internal class DeleteIconEvent(private val page: CSearchPage) : Function1<TextEvent, Unit> by ({
    it.click(DeleteHistoryClick(page))
})
