/*
 * Configures a title TextView by applying a TouchTitleAttr built from the title and the view; this
 * wrapper sets nothing else.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class TouchTitleText(
    private val title: String,
    private val view: PlateMoneyFlowNorthboundView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(
            TouchTitleAttr(
                title = title,
                view = view,
            ),
        )
    }
}
