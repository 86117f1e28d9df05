/*
 * Styles an activity indicator with LoadingIndicatorAttr; as an object, one instance serves every
 * loading row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.ActivityIndicatorView

/**
 * 加载指示器构建
 */
internal object LoadingIndicatorBuilder : (ActivityIndicatorView) -> Unit {
    override fun invoke(ai: ActivityIndicatorView) {
        ai.attr(LoadingIndicatorAttr)
    }
}
