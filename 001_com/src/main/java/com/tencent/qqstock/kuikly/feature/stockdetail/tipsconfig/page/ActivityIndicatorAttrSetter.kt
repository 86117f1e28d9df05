/*
 * Applies no attributes to the activity indicator, so it keeps its default style;
 * ActivityIndicatorSetter passes this object to attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.ActivityIndicatorAttr

/**
 * 活动指示器样式配置器
 */
internal object ActivityIndicatorAttrSetter : (ActivityIndicatorAttr) -> Unit {
    override fun invoke(attr: ActivityIndicatorAttr) {
        // 使用默认样式
    }
}
