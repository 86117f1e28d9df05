/*
 * Builds the AI assistant text view by applying its style block and then its event block, both
 * bound to the same page.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiAssistantTextBlock(private val page: CSearchPage) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        text.attr(AiAssistantTextAttrBlock(page))
        // 点击 "AI助手" → 调用 SearchUtils.openAiAssistant
        text.event(AiAssistantEventBlock(page))
    }
}
