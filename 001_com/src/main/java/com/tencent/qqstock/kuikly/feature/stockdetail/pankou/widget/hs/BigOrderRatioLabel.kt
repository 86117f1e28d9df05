/*
 * Configures a text view by applying a BigOrderRatioLabelAttr built from the card view it was
 * given.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hs

import com.tencent.kuikly.core.views.TextView

/** 大单占比标签 */
internal class BigOrderRatioLabel(
    private val view: Lv2DelegateQueueCardView
) : (TextView) -> Unit {
    override fun invoke(label: TextView) {
        label.attr(BigOrderRatioLabelAttr(view))
    }
}
