/*
 * Stateless attribute object that applies only flex 1, so a div takes the remaining main-axis
 * space.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr

/**
 * flex=1 铺满容器。
 */
internal object TouchFlexAttr : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flex(1f)
    }
}
