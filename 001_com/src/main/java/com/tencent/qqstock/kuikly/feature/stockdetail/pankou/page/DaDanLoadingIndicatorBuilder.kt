/*
 * Applies DaDanLoadingIndicatorAttr to the indicator view created by DaDanLoadingCondition. It
 * passes along the page so the attribute can use density scaling and the theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.ActivityIndicatorView

/** 大单 loading 指示器构建器 */
internal class DaDanLoadingIndicatorBuilder(
    private val page: FenJiaDaDanPage,
) : (ActivityIndicatorView) -> Unit {
    override fun invoke(activityIndicator: ActivityIndicatorView) {
        activityIndicator.attr(DaDanLoadingIndicatorAttr(page))
    }
}
