/*
 * Sizes the editor frame to 65 by 195 density-scaled units and pins it near the right edge,
 * centring its children horizontally.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class SquareComposeViewEditorFrame(
    private val composeView: SquareComposeView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(composeView.scaleForDensity(65f))
        attr.height(composeView.scaleForDensity(195f))
        attr.alignItemsCenter()
        // The bottom offset is the pager's tab bar height plus 64, scaled together, so it moves
        // whenever the tab bar height changes.
        attr.absolutePosition(
            bottom = composeView.scaleForDensity(
                composeView.pager.tabBarHeight.toFloat() + 64f
            ),
            right = composeView.scaleForDensity(7.5f)
        )
    }
}
