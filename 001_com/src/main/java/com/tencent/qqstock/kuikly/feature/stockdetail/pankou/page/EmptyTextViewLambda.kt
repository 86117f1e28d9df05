/*
 * Applies EmptyTextAttrLambda to a text view, passing the page so the styling can read its theme
 * and scaling.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.TextView

internal class EmptyTextViewLambda(
    private val fenJiaPage: FenJiaDaDanPage
) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(EmptyTextAttrLambda(fenJiaPage))
    }
}
