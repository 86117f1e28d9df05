/*
 * Applies EmptyTextAttr to a text view so that it shows the empty-state message.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/**
 * 中文注释：空态文案视图
 */
internal class EmptyTextView(
    private val view: Lv2DelegateQueueCardView
) : (TextView) -> Unit {
    override fun invoke(label: TextView) {
        label.attr(EmptyTextAttr(view))
    }
}
