/*
 * Styles a nav tab's label and highlights it when its index equals the list's currentSlide.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class NavTextAttr(private val navName: String, private val list: UserCenterMarketList, private val index: Int) : Function1<TextAttr, Unit> {
    override fun invoke(attr: TextAttr) {
        attr.text(navName)
        attr.fontSize(list.scaleForDensity(16f))
        attr.lineHeight(list.scaleForDensity(20f))
        // The selected tab uses a fixed blue; other tabs let list.theme choose between the two
        // given colours.
        attr.color(
            if (index == list.currentSlide) {
                Color(0xFF2976E2)
            } else {
                list.theme.color(0xFF333333, 0xFFF0F1F5)
            }
        )
        // Uses the same currentSlide test as the colour, so the selected tab gets weight 600 and
        // the others 400. For example, with currentSlide 2, only index 2 is heavier.
        if (index == list.currentSlide) {
            attr.fontWeight600()
        } else {
            attr.fontWeight400()
        }
    }
}
