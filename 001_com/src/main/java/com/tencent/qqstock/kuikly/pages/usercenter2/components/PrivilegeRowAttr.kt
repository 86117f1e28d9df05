/*
 * Style for the privilege row container: a 52-unit height and zero top and left margins, each
 * passed through the owner's scaleForDensity, with children in a row spread to both ends.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 【UI原子】特权容器DivAttr原子
 */
internal class PrivilegeRowAttr(private val owner: UserCenterMyPrivilegeNew) : (DivAttr) -> Unit {
    override fun invoke(at: DivAttr) {
        at.marginTop(owner.scaleForDensity(0f))
        at.height(owner.scaleForDensity(52f))
        at.marginLeft(owner.scaleForDensity(0f))
        at.flexDirectionRow()
        at.justifyContentSpaceBetween()
    }
}
