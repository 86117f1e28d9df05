/*
 * Styles an image view as a 20 by 20 icon with a 4-unit right margin and a fixed remote source,
 * with sizes scaled by density.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.base.screen.scaleIntForDensity

internal class ButtonIconBlock(private val composeView: SquareComposeView) :
    Function1<ImageView, Unit> {
    override fun invoke(qsImage: ImageView) {
        with(qsImage) {
            attr {
                width(composeView.scaleIntForDensity(20))
                height(composeView.scaleIntForDensity(20))
                marginRight(composeView.scaleIntForDensity(4))
                // The source is a constant address, so every instance loads the same image.
                src("https://cdn.example/resource/images/66005d6da694ff953b1e2e6f084f5d4a.png")
            }
        }
    }
}
