/*
 * Builds a row of two texts; attributes, including row direction, are applied before the texts are
 * added.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal object HsDaPanAnalyzeViewBody14 : (DivView) -> Unit by {
    // View属性
    it.attr(HsDaPanAnalyzeViewBody141)
    // 子视图
    
        it.addText { HsDaPanAnalyzeViewBody142(this) }
        it.addText { HsDaPanAnalyzeViewBody143(this) }
}
