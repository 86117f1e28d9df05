/*
 * Keeps the search page's reference to the whole-market search view current by storing each ref it
 * receives.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

class SearchAllViewRefUpdater(private val page: CSearchPage) : (ViewRef<CSearchAllView>) -> Unit {
    override fun invoke(ref: ViewRef<CSearchAllView>) {
        page.searchAllViewRef = ref
    }
}
