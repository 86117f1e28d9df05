/*
 * A list view that picks its view name by platform. When pageData.isIOS() is true it reports
 * "QSNewsPageKRListView"; otherwise it keeps ListView's own name.
 */
package com.tencent.qqstock.kuikly.pages.news.common

import com.tencent.kuikly.core.pager.PageData
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.kuikly.core.views.ListEvent
import com.tencent.kuikly.core.views.ListView

class NewsTabListView<A : ListAttr, E : ListEvent> : ListView<A, E>() {

    /**
     * Read from the pager on every access rather than stored in this view.
     */
    val pageData: PageData
        get() = pager.pageData

    override fun viewName(): String {
        return if (pageData.isIOS()) {
            "QSNewsPageKRListView"
        } else {
            super.viewName()
        }
    }
}
