/*
 * Builds a logo cell by applying LogoItemAttr, then adding one image whose initialiser receives
 * the list and the newLogo string.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addImage

internal class LogoItemBuilder(
    private val list: UserCenterMarketList,
    private val newLogo: String
) : (DivView) -> Unit {

    override fun invoke(page: DivView) {
        page.attr(LogoItemAttr(list))
        page.addImage(LogoImageBuilder(list, newLogo))
    }
}
