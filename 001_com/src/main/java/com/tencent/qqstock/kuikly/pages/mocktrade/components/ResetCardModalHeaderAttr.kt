/*
 * Header row layout: children are centred vertically, and spare space goes between them, which
 * pushes the first and last children to the edges.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr

internal object ResetCardModalHeaderAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            flexDirectionRow()
            alignItemsCenter()
            justifyContentSpaceBetween()
        }
    }
}
