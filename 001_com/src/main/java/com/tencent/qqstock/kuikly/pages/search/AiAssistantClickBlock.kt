/*
 * Click handler that opens the AI assistant by passing the page's pager and aiData to
 * SearchUtils.openAiAssistant.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class AiAssistantClickBlock(private val page: CSearchPage) : ((ClickParams) -> Unit) {
    override fun invoke(it: ClickParams) {
        // The click params are ignored, and the page fields are read when the click happens.
        SearchUtils.openAiAssistant(page.pager, page.aiData)
    }
}
