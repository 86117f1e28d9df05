/*
 * Sets a div's height to a raw 16; only height is set, so width comes from layout.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 间距属性：高度16
 */
internal object Spacer16Attr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(16f)
    }
}
