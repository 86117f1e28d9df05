/*
 * Activity indicator builder whose one step is applying the shared LoadingIndicatorAttr block to
 * the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.ActivityIndicatorView

internal class LoadingIndicator : (ActivityIndicatorView) -> Unit {

    override fun invoke(view: ActivityIndicatorView) {
        view.attr(LoadingIndicatorAttr)
    }
}
