/*
 * Gives the establishment-time value text its attributes through a new EtfDepthInfoRow5ValueAttr,
 * built from the same view and info on each invoke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

// 成立时间：内容
internal class EtfDepthInfoRow5ValueView(private val view: ETFDepthBaseInfoView,private val info: EtfDepthTabModel.Info) : (TextView) -> Unit {
    override fun invoke(rootView: TextView) {
        rootView.attr(EtfDepthInfoRow5ValueAttr(view, info))
    }
}
