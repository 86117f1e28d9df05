/*
 * Text-view block that only applies ExpandIconAttr for the cell and leaves all styling to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.TextView

internal class ExpandIconText(
    private val view: TipsItemCellView
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(ExpandIconAttr(view))
    }
}
