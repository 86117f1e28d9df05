/*
 * Applies the closing-price caption attributes, built from the parent view, to a text view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.TextView

internal class FeneSizeCloseLabel(
    private val ctx: FeneSizeView
) : ((TextView) -> Unit) {
    override fun invoke(view: TextView) {
        view.attr(FeneSizeCloseLabelAttr(ctx))
    }
}
