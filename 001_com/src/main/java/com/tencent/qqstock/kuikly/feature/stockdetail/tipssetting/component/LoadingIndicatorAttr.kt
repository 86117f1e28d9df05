/*
 * Styles the loading indicator; it sets nothing, so the default look applies.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.ActivityIndicatorAttr

/**
 * 加载中指示器样式设置闭包（目前为空占位）
 */
internal object LoadingIndicatorAttr : (ActivityIndicatorAttr) -> Unit {
    override fun invoke(attr: ActivityIndicatorAttr) {
        // 使用默认样式
    }
}
