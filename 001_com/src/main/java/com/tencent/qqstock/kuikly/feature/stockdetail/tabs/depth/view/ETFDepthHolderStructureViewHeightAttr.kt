/*
 * Reusable DivAttr block that fixes a div's height at 16; visible only within the module.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal val ETFDepthHolderStructureViewHeightAttr: DivAttr.() -> Unit = {
    height(16f)
}
