/*
 * Styles the body column with a height of 6 scaled for density, a flex weight of 1 and a
 * background picked by the theme from two color values.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class BodyColumnAttr(private val view: SubjectComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(view.scaleForDensity(6f))
        attr.flex(1f)
        attr.backgroundColor(view.theme.color(0xFFF0F1F5, 0xFF000000))
    }
}
