/*
 * Sizes the editor button's column to 65 by 195 density-scaled units, centres its items, and pins
 * it to the bottom-right just above the pager's tab bar.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

internal class SquareEditorButtonAttr(private val view : SquareComposeView) : (DivAttr) -> Unit{
    override fun invoke(attr: DivAttr) {
        attr.width(view.scaleForDensity(65f))
        attr.height(view.scaleForDensity(195f))
        attr.alignItemsCenter()
        // The offset is added before scaling, so a tab bar height of 50 puts the bottom at
        // scaleForDensity(114).
        attr.absolutePosition(
            bottom = view.scaleForDensity(view.pager.tabBarHeight + 64f),
            right = view.scaleForDensity(7.5f)
        )
    }
}
