/*
 * Applies RatioTextAttr to a text view, so its text is rebuilt from the order queue each time this
 * runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/** 大单占比文本标签 */
internal class RatioTextLabel(
    private val view: Lv2DelegateQueueCardView
) : (TextView) -> Unit {
    override fun invoke(label: TextView) {
        label.attr(RatioTextAttr(view))
    }
}
