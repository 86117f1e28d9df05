/*
 * Div attribute block that lets a div take the free space along its main axis and centers its
 * children on both axes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr

// 居中铺满属性
internal object CenteredFillAttr : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.flex(1f)

        attr.justifyContentCenter()

        attr.alignItemsCenter()
    }
}
