/*
 * Styles a thin divider line. It sits 12 density-scaled units below the content above it and fills
 * the row through flex 1. It takes the theme's light divider color and is 0.7 scaled units high.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class SubjectFuncDividerAttr(private val view: SubjectFuncView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.marginTop(view.scaleForDensity(12f))
        attr.flex(1f)
        attr.backgroundColor(view.theme.lightDivider)
        attr.height(view.scaleForDensity(0.7f))
    }
}
