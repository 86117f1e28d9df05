/*
 * Applies EtfDepthInfoRow6LabelAttr to the latest-size label text; that attr also supplies the
 * caption.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

// 最新规模：标签
internal class EtfDepthInfoRow6LabelView(private val view: ETFDepthBaseInfoView) : (TextView) -> Unit {
    override fun invoke(rootView: TextView) {
        rootView.attr(EtfDepthInfoRow6LabelAttr(view))
    }
}
