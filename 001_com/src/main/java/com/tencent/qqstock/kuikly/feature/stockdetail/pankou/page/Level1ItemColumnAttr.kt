/*
 * A shared column attribute with flex 39, so the div's share of free space is weighed against its
 * siblings' flex values. Its children align to the start.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object Level1ItemColumnAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(39f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexStart()
    }
}
