/*
 * Styles a div with the divider attributes; it adds no children.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView

internal object HsDaPanAnalyzeViewBody15 : (DivView) -> Unit by {
    // View属性
    it.attr(HsDaPanAnalyzeViewBody151)
}
