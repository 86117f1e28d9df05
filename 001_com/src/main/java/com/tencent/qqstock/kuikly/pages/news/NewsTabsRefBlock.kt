/*
 * Stores the custom tab bar's view reference on the page as tabListRef, so page code can reach the
 * QSNewsTabsView once it is created.
 */
package com.tencent.qqstock.kuikly.pages.news

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.widget.news.QSNewsTabsView
import com.tencent.qqstock.kuikly.feature.news.page.NewsPage

internal class NewsTabsRefBlock(private val page: NewsPage) : Function1<ViewRef<QSNewsTabsView>, Unit> {
    override fun invoke(ref: ViewRef<QSNewsTabsView>) {
        page.tabListRef = ref
    }
}
