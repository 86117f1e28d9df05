/*
 * Builder that styles a TextView as the administrator row's label by applying
 * DepthInfoAdminLabelAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class DepthInfoAdminLabel(private val ctx: ETFDepthBaseInfoView) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(DepthInfoAdminLabelAttr(ctx))
    }
}
