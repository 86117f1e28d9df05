/*
 * Fills a div: sets its attributes first, then appends a text, an image and one nested view, in
 * this order.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal object HsDaPanAnalyzeViewBody11 : (DivView) -> Unit by {
    // View属性
    it.attr(HsDaPanAnalyzeViewBody111)
    // 子视图
    
        it.addText { HsDaPanAnalyzeViewBody112(this) }
        it.addImage(HsDaPanAnalyzeViewBody113)
        /**
         * Nested container built by HsDaPanAnalyzeViewBody114, added last.
         */
        it.View(HsDaPanAnalyzeViewBody114)
}
