/*
 * Lays out the title row horizontally with children centered vertically, letting it take the free
 * width while keeping a density-scaled 10-unit gap on its right.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellRowAttr(private val view: SearchUserCellView) : (DivAttr) -> Unit {

    override fun invoke(p1: DivAttr): Unit = with(p1){
        flexDirectionRow()
        alignItemsCenter()
        flex(1f)
        marginRight(view.scaleForDensity(10f))
    }
}
