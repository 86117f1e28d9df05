/*
 * Sets up the label text view so its attributes come from DepthLabelAttr, with no events attached.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthLabelView(private val view: ETFDepthBaseInfoView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(DepthLabelAttr(view))
    }
}
