/*
 * Ref callback that stores the refresh view reference on the page. Both refresh-end paths read it
 * back to call endRefresh.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.kuikly.core.views.RefreshView

internal class YaoWenPageViewRefreshRefSetter(private val page: YaoWenPageView) : Function1<ViewRef<RefreshView>, Unit> {

    override fun invoke(it: ViewRef<RefreshView>) {
        page.refreshRef = it
    }
}
