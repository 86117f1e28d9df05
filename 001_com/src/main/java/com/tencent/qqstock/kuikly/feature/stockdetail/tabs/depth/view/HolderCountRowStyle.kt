/*
 * Lays out a row horizontally and stretched to its parent, pushing its children to both ends; the
 * holding rows repeat these settings inline.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

internal object HolderCountRowStyle : (DivAttr) -> Unit {
    override fun invoke(style: DivAttr) {
        style.flex_2(1f)
        style.flexDirectionRow()
        style.alignSelfStretch()
        style.justifyContentSpaceBetween()
    }
}
