/*
 * Styles the notice row. The left padding and height are scaled for screen density, the background
 * uses the theme's card color, and the children are centered.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_7_5_1_1(
    private val ctx: SubjectComposeView,
) : (DivAttr) -> Unit {
    override fun invoke(`$this`: DivAttr) {
                 `$this`.paddingLeft(ctx.scaleForDensity(15f))
          
                 `$this`.height(ctx.scaleForDensity(45f))
          
                 `$this`.backgroundColor(ctx.theme.card)
          
                 // Because a Row lays out horizontally, this centers the text vertically within
                 // the 45-unit height.
                 `$this`.alignItemsCenter()
    }
}
