/*
 * Applies HeaderPositionTextAttr to a text view, and all wording and styling come from that
 * attribute class.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 买卖方档位文本。
 */
private class HeaderPositionTextBinder(private val ctx: Lv2DelegateQueueCardView) : (TextView) -> Unit {
    override fun invoke(p1: TextView) = p1.attr(HeaderPositionTextAttr(ctx))
}
