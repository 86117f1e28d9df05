/*
 * Applies ErrorTextAttr to a text view, so the label's wording and color follow the card's status
 * and theme.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 加载状态文案。
 */
private class ErrorTextViewBinder(private val ctx: Lv2DelegateQueueCardView) : (TextView) -> Unit {
    override fun invoke(p1: TextView) = p1.attr(ErrorTextAttr(ctx))
}
