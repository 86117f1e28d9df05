/*
 * Makes a div fill the remaining space (flex 1) and center its children on the cross axis.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr

internal object RowLayoutAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.alignItemsCenter()
    }
}
