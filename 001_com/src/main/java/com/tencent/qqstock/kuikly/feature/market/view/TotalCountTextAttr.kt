/*
 * Sets the text to a slash plus the list view's totalCount, so 120 gives "/120", at font size 12
 * in a fixed color.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal class TotalCountTextAttr(private val listView: HsjMainListView) : ((TextAttr) -> Unit) {

    override fun invoke(attr: TextAttr) {
        attr.text("/${listView.totalCount}")
        attr.fontSize(12f)
        attr.color(Color(0xFF7A8499))
    }
}
