/*
 * Binds the AI entry's click to an action that opens the AI detail page and logs the tap.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.DivEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiEntryEvent(private val page: CSearchPage) : (DivEvent) -> Unit {
    override fun invoke(view: DivEvent) {
        view.click(AiEntryClickAction(page))
    }
}
