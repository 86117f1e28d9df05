/*
 * Configures the icon text view by applying its styling and then its click handling, both drawn
 * from the shared depth view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthBaseInfoView

internal class DepthIconView(private val view: ETFDepthBaseInfoView) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(DepthIconAttr(view))
        textView.event(DepthIconEvent(view))
    }
}
