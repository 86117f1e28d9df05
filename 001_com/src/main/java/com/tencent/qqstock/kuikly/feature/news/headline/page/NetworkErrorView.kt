/*
 * Wraps the error content in a div styled by FullScreenCoverAttr, while the content itself follows
 * showNetWorkErrorUI for visibility.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

class NetworkErrorView(private val pageView: YaoWenPageView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(FullScreenCoverAttr)
        view.View(NetworkErrorContent(pageView))
    }
}
