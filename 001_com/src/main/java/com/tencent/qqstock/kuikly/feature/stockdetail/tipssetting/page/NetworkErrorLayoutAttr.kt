/*
 * Lets the network error view fill the free space with flex_2(1f) and centers its content both
 * ways. It holds no page, so this one object serves every use.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr

internal object NetworkErrorLayoutAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flex_2(1f)
        attr.justifyContentCenter()
        attr.alignItemsCenter()
    }
}
