/*
 * Branch content for a condition: places a Modal, passing true as its first argument and
 * ModalContent as its body builder.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

class ModalCondition(private val view: SubjectFuncView) : Function1<ConditionView, Unit> {
    override fun invoke(condition: ConditionView) {

        condition.Modal(true, ModalContent(view))
    }
}
