/*
 * Stores the page list's view reference on the search page each time the ref callback fires.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.PageListView

class PageListRefUpdater(private val page: CSearchPage) : (ViewRef<PageListView<*,*>>) -> Unit {
    override fun invoke(ref: ViewRef<PageListView<*,*>>) {
        page.pageListRef = ref
    }
}
