/*
 * Applies the right-hand count text's attributes to a text view.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.views.TextView

internal object HsDaPanAnalyzeViewBody143 : (TextView) -> Unit by {
    // View属性
    it.attr(HsDaPanAnalyzeViewBody1431)
}
