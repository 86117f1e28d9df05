/*
 * Lays children out side by side, centred on the cross axis; one shared object.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr

/** 含市场图标的行样式 */
internal object SearchCellIconRowAttrs : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.flexDirectionRow()
        it.alignItemsCenter()
    }
}
