/*
 * Fills a div with four texts followed by one image; children are added in call order, so the
 * image comes last.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal object HsDaPanAnalyzeViewBody114 : (DivView) -> Unit by {
    // View属性
    it.attr(HsDaPanAnalyzeViewBody1141)
    // 子视图
    
        it.addText { HsDaPanAnalyzeViewBody1142(this) }
        it.addText { HsDaPanAnalyzeViewBody1143(this) }
        it.addText { HsDaPanAnalyzeViewBody1144(this) }
        it.addText { HsDaPanAnalyzeViewBody1145(this) }
        it.addImage(HsDaPanAnalyzeViewBody1146)
}
