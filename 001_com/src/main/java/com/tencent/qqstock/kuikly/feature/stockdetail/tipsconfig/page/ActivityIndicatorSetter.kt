/*
 * Styles a loading spinner by handing the shared ActivityIndicatorAttrSetter object to its attr
 * block; DivSetter applies this to its indicator.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.ActivityIndicatorView

/**
 * 活动指示器配置器
 */
internal object ActivityIndicatorSetter : (ActivityIndicatorView) -> Unit {
    override fun invoke(activityIndicator: ActivityIndicatorView) {
        activityIndicator.attr(ActivityIndicatorAttrSetter)
    }
}
