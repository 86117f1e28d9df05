/*
 * Pins the indicator container absolutely to the bottom edge of its tab item, spanning the item's
 * full width.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

internal object TabIndicatorBaseAttr : (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(attr: com.tencent.kuikly.core.views.DivAttr) {
        attr.absolutePosition()
        attr.left(0f)
        attr.right(0f)
        attr.bottom(0f)
    }
}
