/*
 * Style and content for a privilege title. It uses a 16-unit font on a 22.5-unit line, medium
 * weight, centred, 15 units from the left. It is coloured by the owner's titleTextColor and shows
 * the owner's title attribute.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * 【UI原子】特权标题文字原子
 */
internal class TitleTextAttr(private val owner: UserCenterMyPrivilegeNew) : (TextAttr) -> Unit {
    override fun invoke(at: TextAttr) {
        at.flex(0f)
        at.marginLeft(owner.scaleForDensity(15f))
        // Font size and line height go through scaleLimitedGear5, while the margin goes through
        // scaleForDensity, so text and spacing may scale differently.
        at.fontSize(owner.scaleLimitedGear5(16f))
        at.lineHeight(owner.scaleLimitedGear5(22.5f))
        at.textAlignCenter()
        at.fontWeight500()                            // Medium 500
        at.color(owner.titleTextColor)
        at.text(owner.attr.title)
    }
}
