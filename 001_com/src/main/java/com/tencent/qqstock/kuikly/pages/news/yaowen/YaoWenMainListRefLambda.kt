/*
 * Stores the main list's view reference on the page when it is handed one, so page code can reach
 * the list later.
 */
package com.tencent.qqstock.kuikly.pages.news.yaowen

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView
import com.tencent.qqstock.kuikly.feature.news.headline.page.YaoWenPageView

internal class YaoWenMainListRefLambda(private val view: YaoWenPageView) : Function1<ViewRef<NewsTabListView<*, *>>, Unit> {
	override fun invoke(listRef: ViewRef<NewsTabListView<*, *>>) {
        view.mainListRef = listRef
	}
}
