/*
 * Builds the loading area: a div styled by ContentDivAttrSetter holding one activity indicator,
 * which therefore sits centred in the remaining space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.page

import com.tencent.kuikly.core.views.ActivityIndicator
import com.tencent.kuikly.core.views.DivView

/**
 * Div配置器
 */
internal object DivSetter : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ContentDivAttrSetter)
        view.ActivityIndicator(ActivityIndicatorSetter)
    }
}
