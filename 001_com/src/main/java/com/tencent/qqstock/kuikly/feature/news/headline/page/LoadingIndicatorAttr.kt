/*
 * Styles the loading spinner from page state: visibility follows showFullScreenLoading, and the
 * gray style is chosen from the page theme.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ActivityIndicatorAttr

internal class LoadingIndicatorAttr(
    private val pageView: YaoWenPageView,
) : (ActivityIndicatorAttr) -> Unit {

    override fun invoke(attr: ActivityIndicatorAttr) {
        attr.visibility(pageView.showFullScreenLoading)
        attr.isGrayStyle(pageView.theme.value(true, false))
    }
}
