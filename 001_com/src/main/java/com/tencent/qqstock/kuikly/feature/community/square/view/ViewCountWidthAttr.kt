/*
 * Gives the view-count cell a fixed width of 140 density-scaled units, whether or not the count
 * text is shown.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class ViewCountWidthAttr(private val view: SubjectFuncView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.width(view.scaleForDensity(140f))
    }
}
