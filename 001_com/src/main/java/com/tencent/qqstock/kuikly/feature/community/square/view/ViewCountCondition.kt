/*
 * Content of the view-count branch: adds one text view whose attributes come from ViewCountText,
 * shown only while the branch condition holds.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

class ViewCountCondition(private val view: SubjectFuncView) : Function1<ConditionView, Unit> {
    override fun invoke(condition: ConditionView) {
        condition.addText(init = ViewCountText(view))
    }
}
