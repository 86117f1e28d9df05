/*
 * Builds the view-count cell. The div's width is set first, and the count text is added only when
 * HasViewCountCondition returns true.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

class ViewCountRow(private val view: SubjectFuncView) : Function1<DivView, Unit> {


    override fun invoke(div: DivView) {
        div.attr(ViewCountWidthAttr(view))

        div.vif(HasViewCountCondition(view), ViewCountCondition(view))
    }
}
