/*
 * Makes a view grow into free space and stretch across its parent's cross axis.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.base.Attr

internal object CanvasFlexAttr : (Attr) -> Unit {
    override fun invoke(p1: Attr) {
        p1.flex(1f)
        p1.alignSelfStretch()
    }
}
