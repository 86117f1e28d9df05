/*
 * Stateless style for a 24-high row that centres its children on both axes; it is an object
 * because it reads no view state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivAttr

internal object SectionRowAttr : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.justifyContentCenter()
        attr.height(24f)
    }
}
