/*
 * Ref callback that stores the main news list's ViewRef on the page, for later access to that list
 * view.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.news.view.NewsTabListView

internal class YaoWenPageViewMainListRefSetter(
    private val page: YaoWenPageView,
) : Function1<ViewRef<NewsTabListView<*, *>>, Unit> {

    override fun invoke(it: ViewRef<NewsTabListView<*, *>>) {
        page.mainListRef = it
    }
}
