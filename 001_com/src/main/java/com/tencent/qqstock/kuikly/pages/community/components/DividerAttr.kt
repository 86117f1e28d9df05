/*
 * Styles a thin vertical divider for the subject header. It sets equal scaled side margins, a
 * fixed colour, a density-scaled width of 1 and a height of 11 scaled by a different helper.
 */
package com.tencent.qqstock.kuikly.pages.community.components

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear3
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderComposeView

internal class DividerAttr(
    private val component: SubjectHeaderComposeView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginLeft(component.scaleLimitedGear5(4f))
        attr.marginRight(component.scaleLimitedGear5(4f))
        // This is the same colour value TimeTextAttr uses for the time text, so changing only one
        // of them makes the two header elements differ.
        attr.backgroundColor(Color(152, 160, 179, 1f))
        attr.width(component.scaleForDensity(1f))
        attr.height(component.scaleLimitedGear3(11f))
    }
}
