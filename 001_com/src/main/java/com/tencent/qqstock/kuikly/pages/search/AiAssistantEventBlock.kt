package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextEvent

/**
 * Binds only the click event, and it opens the AI assistant.
 */
internal class AiAssistantEventBlock(private val page: CSearchPage) : ((TextEvent) -> Unit) {
    override fun invoke(event: TextEvent) {
        event.click(AiAssistantClickBlock(page))
    }
}
