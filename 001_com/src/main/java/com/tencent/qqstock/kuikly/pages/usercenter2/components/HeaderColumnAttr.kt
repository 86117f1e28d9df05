/*
 * Makes the header column take the remaining flex space and stack its children vertically, aligned
 * to the start.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal object HeaderColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexStart()
    }
}
