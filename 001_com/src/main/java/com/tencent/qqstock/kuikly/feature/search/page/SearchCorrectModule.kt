/*
 * Fills a CorrectModuleView's attributes from the page's state: the correction list, search key,
 * AI data and a reference to the search view. The title and top divider are always hidden, and the
 * guess-preferred scene is always on.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.component.whole.CorrectModuleView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class SearchCorrectModule(private val page: CSearchPage) : (CorrectModuleView) -> Unit {
    override fun invoke(correctModule: CorrectModuleView) {
        correctModule.apply {
            attr {
                showTopDivider = false
                showTitle = false
                correctList = page.correctList
                // A null searchKey becomes an empty input string.
                input = page.searchKey ?: ""
                aiData = page.aiData
                isShowAiSinglePart = page.isEmptySearchHitAi
                isGuessPreferredScene = true
                // If searchAllViewRef or its view is null, searchView is set to null.
                searchView = page.searchAllViewRef?.view as CSearchAllView?
            }
        }
    }
}
