/*
 * Builds a container div holding one title text; attributes are applied before the text is added.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal object HsDaPanAnalyzeViewBody162 : (DivView) -> Unit by {
    // View属性
    it.attr(HsDaPanAnalyzeViewBody1621)
    // 子视图
    it.addText { HsDaPanAnalyzeViewBody1622(this) }
}
