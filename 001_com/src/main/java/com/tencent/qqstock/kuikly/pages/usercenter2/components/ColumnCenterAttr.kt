/*
 * Shared, stateless attribute block that makes a div a non-growing column with its children
 * centred along the vertical main axis.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr

internal object ColumnCenterAttr : (DivAttr) -> Unit {
    override operator fun invoke(attr: DivAttr) {
        attr.flex(0f)
        attr.flexDirectionColumn()
        attr.justifyContentCenter()
    }
}
