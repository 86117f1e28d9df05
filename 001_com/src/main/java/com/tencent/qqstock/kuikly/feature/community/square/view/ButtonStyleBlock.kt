/*
 * Styles a div as a 65 by 28 density-scaled button with centred content and the theme's primary
 * color as its background.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class ButtonStyleBlock(private val composeView: SquareComposeView) :
    Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        with(attr) {
            height(composeView.scaleIntForDensity(28))
            width(composeView.scaleIntForDensity(65))
            allCenter()
            // The color comes from composeView.theme when this block runs, not from a fixed value.
            backgroundColor(composeView.theme.primary)
        }
    }
}
