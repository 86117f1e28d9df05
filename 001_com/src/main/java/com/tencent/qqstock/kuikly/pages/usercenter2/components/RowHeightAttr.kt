/*
 * Gives a div a fixed height of 60, passed through scaleForDensity, and arranges its children side
 * by side in a row.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RowHeightAttr(
    private val marketList: UserCenterMarketList,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height_2(marketList.scaleForDensity(60f))
        attr.flexDirectionRow()
    }
}
