/*
 * Fixes a div's height at a raw 8, unscaled; FirstSpacer8View passes this shared object to attr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 间距属性：高度8
 */
internal object FirstSpacer8Attr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(8f)
    }
}
