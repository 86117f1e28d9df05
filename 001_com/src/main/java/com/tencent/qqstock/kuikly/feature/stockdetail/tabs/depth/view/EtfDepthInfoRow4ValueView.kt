/*
 * Gives the type value text its attributes through a new EtfDepthInfoRow4ValueAttr, built from the
 * same view and info on each invoke.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

// 类型：内容
internal class EtfDepthInfoRow4ValueView(private val view: ETFDepthBaseInfoView,private val info: EtfDepthTabModel.Info) : (TextView) -> Unit {
    override fun invoke(rootView: TextView) {
        rootView.attr(EtfDepthInfoRow4ValueAttr(view, info))
    }
}
