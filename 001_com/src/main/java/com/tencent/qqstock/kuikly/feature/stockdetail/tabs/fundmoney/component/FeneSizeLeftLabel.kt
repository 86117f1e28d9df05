/*
 * Applies the left axis label's text and style, both taken from the parent view, to a text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextView

internal class FeneSizeLeftLabel(
    private val ctx: FeneSizeView
) : ((TextView) -> Unit) {
    override fun invoke(view: TextView) {
        view.attr(FeneSizeLeftLabelAttr(ctx))
    }
}
