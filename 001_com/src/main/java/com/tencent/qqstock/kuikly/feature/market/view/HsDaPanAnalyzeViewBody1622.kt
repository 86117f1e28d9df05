/*
 * Applies the title text's attributes; the view adds no children.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.TextView

internal object HsDaPanAnalyzeViewBody1622 : (TextView) -> Unit by {
    // View属性
    it.attr(HsDaPanAnalyzeViewBody16221)
}
