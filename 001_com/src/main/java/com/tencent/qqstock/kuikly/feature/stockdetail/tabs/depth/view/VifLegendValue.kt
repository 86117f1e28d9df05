/*
 * Configures a text view by applying VifLegendValueAttr, which is constructed with the same
 * holder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class VifLegendValue(private val holder: ETFDepthHolderStructureView) : (TextView) -> Unit {
    override operator fun invoke(view: TextView) {
        view.attr(VifLegendValueAttr(holder))
    }
}
