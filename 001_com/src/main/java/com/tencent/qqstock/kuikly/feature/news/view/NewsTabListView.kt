package com.tencent.qqstock.kuikly.feature.news.view

import com.tencent.kuikly.core.pager.PageData
import com.tencent.kuikly.core.views.ListAttr
import com.tencent.kuikly.core.views.ListEvent
import com.tencent.kuikly.core.views.ListView

internal class NewsTabListView<A : ListAttr, E : ListEvent> : ListView<A, E>() {
    val pageData: PageData get() = pager.pageData

    override fun viewName(): String {
        // On iOS a custom native list view name is returned; other platforms keep the default
        // ListView name.
        if (pageData.isIOS) {
            return "QSNewsPageKRListView"
        }
        return super.viewName()
    }
}
