/*
 * Styles the time row. The top margin is 1 scaled by scaleForDensity, the height is 17 scaled by
 * scaleLimitedGear5, and children are centred vertically.
 */
package com.tencent.qqstock.kuikly.feature.community.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

/**
 * User Row 属性：设置 marginTop、height 居中对齐
 */
internal class TimeRowAttr(private val view: SubjectHeaderComposeView) : (DivAttr) -> Unit {
    override fun invoke(divAttr: DivAttr) {
        divAttr.marginTop(view.scaleForDensity(1f))
        // Height and margin use different scaling helpers, so changing one does not scale the
        // other.
        divAttr.height(view.scaleLimitedGear5(17f))
        divAttr.alignItemsCenter()  // 垂直居中
    }
}
