/*
 * Builds a DivView setup block that draws a thin divider, half a density-scaled unit high, in the
 * theme's light divider color.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

fun cellDivider(view: SearchUserCellView): DivView.() -> Unit = {
    attr {
        height_2(view.scaleForDensity(0.5f))
        backgroundColor_2(view.theme.lightDivider)
    }
}
