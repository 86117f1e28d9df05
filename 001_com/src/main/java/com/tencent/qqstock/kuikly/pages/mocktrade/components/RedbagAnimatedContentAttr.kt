/*
 * Places the content layer absolutely at the top of its parent. It uses the same density-scaled
 * 270 by 370 size as the outer animated div, so both occupy the same box.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.components

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RedbagAnimatedContentAttr(private val redbag: Redbag) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.positionAbsolute()
        attr.top_4(redbag.scaleForDensity(0f))
        attr.a(2)
        attr.width_2(redbag.scaleForDensity(270f))
        attr.height_2(redbag.scaleForDensity(370f))
    }
}
