/*
 * Pins a div absolutely at zero offset from every edge, covering its parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

private object ETFDepthHolderOverlayAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.absolutePosition(0f, 0f, 0f, 0f)
    }
}
