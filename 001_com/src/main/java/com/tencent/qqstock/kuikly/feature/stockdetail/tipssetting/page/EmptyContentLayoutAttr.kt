/*
 * Lays out the empty-state container as a column, with its children centered across it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.page

import com.tencent.kuikly.core.views.DivAttr

/**
 * Empty content layout attributes.
 */
internal object EmptyContentLayoutAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.alignItemsCenter()
    }
}
