package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivAttr

/**
 * Lays a month row's children out horizontally, centered on the cross axis.
 */
internal object MonthRowLayoutAttr : ((DivAttr) -> Unit) {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
    }
}
