/*
 * Fills a correction module's attributes from the page state and hides the module's top divider
 * and title.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.whole.CorrectModuleAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class CorrectModuleSetup(private val page: CSearchPage) : (CorrectModuleAttr) -> Unit {
    override fun invoke(view: CorrectModuleAttr) {
        view.showTopDivider = false
        view.showTitle = false
        view.correctList = page.correctList
        // A null search key becomes an empty string, so the module always receives an input.
        view.input = page.searchKey ?: ""
        view.aiData = page.aiData
        view.showAiSinglePart = page.isEmptySearchHitAi()
        view.guessPreferredScene = true
        // This is null when the search-all view ref is unset or its view is null.
        view.searchView = page.searchAllViewRef?.view
    }
}
