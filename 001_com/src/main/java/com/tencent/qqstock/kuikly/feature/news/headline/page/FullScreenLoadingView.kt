/*
 * Builds the full-screen loading layer: the div gets the covering mask layout, then one activity
 * indicator styled from the page view is added inside.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.page

import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.DivView

internal class FullScreenLoadingView(
    private val pageView: YaoWenPageView,
) : (DivView) -> Unit {

    override fun invoke(divView: DivView) {
        divView.attr(FullScreenLoadingMaskAttr)
        divView.ActivityIndicator(LoadingIndicatorView(pageView))
    }
}
