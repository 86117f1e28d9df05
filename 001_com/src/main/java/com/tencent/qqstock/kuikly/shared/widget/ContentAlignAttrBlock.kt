/*
 * Centres a content area's children along the cross axis.
 */
package com.tencent.qqstock.kuikly.shared.widget

import com.tencent.kuikly.core.views.DivAttr

/**
 * 内容区域子项居中对齐
 */
internal object ContentAlignAttrBlock : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr): Unit {
        attr.alignItemsCenter()
    }
}
