/*
 * Wires a text view's click to a DeleteAllClick bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.views.TextEvent

internal class DeleteAllEvent(private val page: CSearchPage) : Function1<TextEvent, Unit> by ({
    it.click(DeleteAllClick(page))
})
