/*
 * Builder that styles a TextView with the administrator value from the given Info, delegating all
 * attributes to DepthInfoAdminValueAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.data.EtfDepthTabModel

internal class DepthInfoAdminValue(
    private val ctx: ETFDepthBaseInfoView,
    private val info: EtfDepthTabModel.Info
) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(DepthInfoAdminValueAttr(ctx, info))
    }
}
