/*
 * Sets a div's height to a raw 20, not scaled like the neighbouring text sizes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr

/**
 * 间距属性：高度20
 */
internal object Spacer20Attr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(20f)
    }
}
