/*
 * Styles the VIP title text from the user's VIP info: one line, the theme's light gray, and a font
 * size from scaleWithGear3 rather than density scaling.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.search.component.SearchUserCellView

internal class UserCellVipTextAttr(private val view: SearchUserCellView) : (TextAttr) -> Unit {

    override fun invoke(p1: TextAttr): Unit = with(p1){
        val vipInfo = view.attr.user?.mVipInfo
        // A missing user, VIP info or title each give an empty string, so the text is still set.
        val title = vipInfo?.title ?: ""
        text(title)
        lines(1)
        color(view.theme.lightGray2)
        fontSize(view.scaleWithGear3(12f))
    }
}
