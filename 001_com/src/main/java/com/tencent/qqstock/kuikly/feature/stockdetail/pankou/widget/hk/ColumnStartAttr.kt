/*
 * Uses the same flex weight 39 as CenterColumnAttr and EndColumnAttr, so sibling columns split the
 * width equally.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.widget.hk

import com.tencent.kuikly.core.views.DivAttr

/**
 * 左侧列布局，内容靠左对齐
 */
internal object ColumnStartAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flex(39f)
        attr.flexDirectionColumn()
        attr.alignItemsFlexStart()
    }
}
