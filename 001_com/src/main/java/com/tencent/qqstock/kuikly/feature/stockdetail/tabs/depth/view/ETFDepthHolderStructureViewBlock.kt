/*
 * Private DivView builder block whose only step applies the shared 16-unit height attribute.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

private val ETFDepthHolderStructureViewBlock: DivView.() -> Unit = {
    attr(ETFDepthHolderStructureViewHeightAttr)
}
