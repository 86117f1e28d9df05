/*
 * Event block for the AI assistant text that registers a click handler bound to the same page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextEvent
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiAssistantEventBlock(private val page: CSearchPage) : ((TextEvent) -> Unit) {
    override fun invoke(event: TextEvent) {
        // A new handler instance is created each time this block runs.
        event.click(AiAssistantClickBlock(page))
    }
}
