/*
 * Styles a div as a rounded 260 by 40 box with left padding, children centred on the cross axis
 * and a partly transparent background.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class ButtonBoxBlock(private val composeView: SquareComposeView) :
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            paddingLeft(composeView.scaleIntForDensity(8))
            // Every length here is passed through scaleIntForDensity on the compose view, not used
            // raw.
            width(composeView.scaleIntForDensity(260))
            height(composeView.scaleIntForDensity(40))
            alignItemsCenter()
            borderRadius(composeView.scaleIntForDensity(4))
            // The fourth argument, 0.8f, is the alpha, so the box is 80% opaque.
            backgroundColor(Color(78, 85, 102, 0.8f))
        }
    }
}
