/*
 * Configures an activity indicator by applying LoadingIndicatorAttr, so its visibility and style
 * come from the shared page view.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ActivityIndicatorView

internal class LoadingIndicatorView(
    private val pageView: YaoWenPageView,
) : (ActivityIndicatorView) -> Unit {

    override fun invoke(indicator: ActivityIndicatorView) {
        indicator.attr(LoadingIndicatorAttr(pageView))
    }
}
