/*
 * Column layout with flex weight 39 that pushes its children to the cross-axis end, aligning them
 * right.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

internal object EndColumnAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flex(39f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexEnd()
    }
}
