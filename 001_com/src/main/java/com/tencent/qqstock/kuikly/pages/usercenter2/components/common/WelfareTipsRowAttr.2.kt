/*
 * Applies the same four row settings as WelfareTipsFlexRowAttr: flex 1, horizontal direction,
 * centred cross axis and space-between children.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr

internal object WelfareTipsRowAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            this@with.flex(1f)
            this@with.flexDirectionRow()
            this@with.alignItemsCenter()
            this@with.justifyContentSpaceBetween()
        }
    }
}
