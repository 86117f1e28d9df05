/*
 * A single shared, stateless object that styles a row to fill the free space, pack its children
 * toward the end and center them vertically.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.page

import com.tencent.kuikly.core.views.DivAttr

internal object ItemRowAttrLambda : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentFlexEnd()
    }
}
