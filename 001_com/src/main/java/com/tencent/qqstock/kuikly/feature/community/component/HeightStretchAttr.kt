/*
 * Attribute lambda for a header row that gives it a gear-scaled height of 19, stretches it across
 * the parent's cross axis, and centers its own children.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

class HeightStretchAttr(private val composeView: SubjectHeaderComposeView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(composeView.scaleLimitedGear5(19f))
        attr.alignSelfStretch()
        attr.alignItemsCenter()
    }
}
