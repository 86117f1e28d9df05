/*
 * Shared row layout. The row grows to fill free space (flex 1), lays its children out
 * horizontally, centres them vertically and pushes the first and last children to opposite ends.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivAttr

internal object WelfareTipsFlexRowAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            this@with.flex(1f)
            this@with.flexDirectionRow()
            this@with.alignItemsCenter()
            this@with.justifyContentSpaceBetween()
        }
    }
}
