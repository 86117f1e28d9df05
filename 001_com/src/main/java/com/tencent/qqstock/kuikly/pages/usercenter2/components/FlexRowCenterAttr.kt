/*
 * Shared attribute block that lets a div grow to fill the free space as a row, with its children
 * centred on both axes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal object FlexRowCenterAttr : (DivAttr) -> Unit {
    override operator fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionRow()
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
