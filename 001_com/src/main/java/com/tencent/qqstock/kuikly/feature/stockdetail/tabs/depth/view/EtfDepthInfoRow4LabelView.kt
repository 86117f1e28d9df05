package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

// 类型：标签
internal class EtfDepthInfoRow4LabelView(private val view: ETFDepthBaseInfoView) : (TextView) -> Unit {
    /**
     * Only applies attributes; the label text, colour and size live in LabelAttr.
     */
    override fun invoke(rootView: TextView) {
        rootView.attr(LabelAttr(view))
    }
}
