/*
 * Sets a div's height to a raw 12, with no scaleWithGear3 applied, unlike the text sizes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 间距属性：高度12
 */
internal object Spacer12Attr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(12f)
    }
}
