/*
 * Lays out the comment row container with a fixed 41-unit height, children centred on the cross
 * axis, and a 20-unit left inset.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class CommentRowAttr(private val view: SubjectFuncView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        // ShareRow uses the same 41-unit height, so the two action rows line up.
        attr.height(view.scaleForDensity(41f))
        attr.alignItemsCenter()
        attr.marginLeft(view.scaleForDensity(20f))
    }
}
