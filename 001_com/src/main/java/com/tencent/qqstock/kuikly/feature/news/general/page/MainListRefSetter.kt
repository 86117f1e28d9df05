/*
 * Ref callback that stores the received list view reference in the page's mainListRef, replacing
 * any earlier value.
 */
package com.tencent.qqstock.kuikly.feature.news.general.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

internal class MainListRefSetter(
    private val page: NormalPageView,
) : (ViewRef<NewsTabListView<*, *>>) -> Unit {
    override fun invoke(it: ViewRef<NewsTabListView<*, *>>) {
        page.mainListRef = it
    }
}
