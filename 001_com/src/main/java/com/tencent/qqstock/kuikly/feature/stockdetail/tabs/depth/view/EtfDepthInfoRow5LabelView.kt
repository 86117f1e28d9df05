/*
 * Applies EtfDepthInfoRow5LabelAttr to the establishment-time label text; that attr also sets the
 * caption.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

// 成立时间：标签
internal class EtfDepthInfoRow5LabelView(private val view: ETFDepthBaseInfoView) : (TextView) -> Unit {
    override fun invoke(rootView: TextView) {
        rootView.attr(EtfDepthInfoRow5LabelAttr(view))
    }
}
