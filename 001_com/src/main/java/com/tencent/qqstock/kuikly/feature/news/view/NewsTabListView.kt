package com.tencent.qqstock.kuikly.feature.news.view

import com.tencent.kuikly.core.base.ViewContainer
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

internal fun ViewContainer<*, *>.newsListView(init: NewsTabListView<ListAttr, ListEvent>.() -> Unit) {
    addChild(NewsTabListView(), init)
}

/** The column the native news list shows (its own list view on iOS reads it). */
internal var ListAttr.tab: String
    get() = (getProp("tab") as? String) ?: ""
    set(value) {
        setProp("tab", value)
    }

/** The native news list's full-screen launch animation has ended. */
internal fun ListEvent.launchFullFinish(handler: (Any?) -> Unit) {
    register("launchFullFinish", handler)
}
