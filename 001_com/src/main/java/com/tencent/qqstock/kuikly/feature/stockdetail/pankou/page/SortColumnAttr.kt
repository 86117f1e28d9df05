/*
 * Lays out one sort column as a weighted flex row whose children are centered vertically, with
 * horizontal alignment chosen by gravity.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal class SortColumnAttr(
    private val weight: Float,
    private val gravity: String,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(weight)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // Only the exact strings "left" and "right" match. Any other value, including a different
        // case, centers the content.
        when (gravity) {
            "left" -> attr.justifyContentFlexStart()
            "right" -> attr.justifyContentFlexEnd()
            else -> attr.justifyContentCenter()
        }
    }
}
