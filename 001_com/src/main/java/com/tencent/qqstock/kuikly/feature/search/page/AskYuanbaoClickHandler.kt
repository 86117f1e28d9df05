/*
 * Click callback for the ask-Yuanbao text: it passes the page's pager and its aiData, read at tap
 * time, to SearchUtils.openAiSearch.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils

class AskYuanbaoClickHandler(val page: CSearchPage) : Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams) {
        SearchUtils.openAiSearch(page.pager, page.aiData)
    }
}
