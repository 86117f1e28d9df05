/*
 * Sets the text to the list view's firstStockIndex, read when this is invoked, at font size 12 in
 * a fixed opaque color.
 */
package com.tencent.qqstock.kuikly.feature.market.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr

internal class FirstIndexTextAttr(private val listView: HsjMainListView) : ((TextAttr) -> Unit) {

    override fun invoke(attr: TextAttr) {
        attr.text("${listView.firstStockIndex}")
        attr.fontSize(12f)
        attr.color(Color(0xFF3077EC))
    }
}
