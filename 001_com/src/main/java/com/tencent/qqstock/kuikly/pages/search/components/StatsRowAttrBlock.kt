/*
 * Lays the statistics row out horizontally with its children centered on the cross axis, and adds
 * a small density-scaled gap above it.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

/** 统计信息行属性 */
internal class StatsRowAttrBlock(
    private val view: SearchUserCellView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr): Unit = with(attr) {
        flexDirectionRow()
        alignItemsCenter()
        marginTop(view.scaleForDensity(2f))
    }
}
