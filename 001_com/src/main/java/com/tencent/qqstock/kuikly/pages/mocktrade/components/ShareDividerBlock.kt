/*
 * Styles a passed DivView as a thin upright divider bar, running every size through
 * share.scaleForDensity before it is applied.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class ShareDividerBlock(
    private val share: PopupShare,
) {
    operator fun invoke(view: DivView) {
        view.attr {
            width(share.scaleForDensity(0.5f))
            height(share.scaleForDensity(30f))
            marginRight(share.scaleForDensity(6.5f))
            // The margins are unequal: 11 units on the left and 6.5 on the right, both before
            // scaling.
            marginLeft(share.scaleForDensity(11f))
            backgroundColor(Color(0xFFBFBFBF))
        }
    }
}
