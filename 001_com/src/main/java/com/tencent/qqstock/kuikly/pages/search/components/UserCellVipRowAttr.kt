/*
 * Lays out the VIP row horizontally with children centered vertically and a density-scaled 2-unit
 * margin above and below, keeping the badge and title aligned and spaced.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellVipRowAttr(private val view: SearchUserCellView) : (DivAttr) -> Unit {

    override fun invoke(p1: DivAttr): Unit = with(p1){
        flexDirectionRow()
        alignItemsCenter()
        marginTop(view.scaleForDensity(2f))
        marginBottom(view.scaleForDensity(2f))
    }
}
