/*
 * Makes a div a vertical column that grows into the remaining space, set off from its left
 * neighbour by a density-scaled 10-unit margin.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellTextColumnAttr(private val view: SearchUserCellView) : (DivAttr) -> Unit {

    override fun invoke(p1: DivAttr): Unit = with(p1){
        flex(1f)
        flexDirectionColumn()
        marginLeft(view.scaleForDensity(10f))
    }
}
