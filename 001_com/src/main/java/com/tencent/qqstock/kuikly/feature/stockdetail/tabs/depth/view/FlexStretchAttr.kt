/*
 * Reusable div style that makes a view take leftover main-axis space and stretch crosswise.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object FlexStretchAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.alignSelfStretch()
    }
}
