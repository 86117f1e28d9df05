/*
 * Applies HeaderVolumeTextAttr to a text view, creating a new attribute object on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 委托量文本。
 */
private class HeaderVolumeTextBinder(private val ctx: Lv2DelegateQueueCardView) : (TextView) -> Unit {
    override fun invoke(p1: TextView) = p1.attr(HeaderVolumeTextAttr(ctx))
}
