/*
 * Makes an element take absolute positioning with every offset set to zero, laying it over its
 * parent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Attr

object AbsoluteAttr : (Attr) -> Unit {
    override fun invoke(attr: Attr) {
        attr.positionAbsolute()
        attr.absolutePositionAllZero()
    }
}
