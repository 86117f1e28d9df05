/*
 * Conditional body that adds one Modal, passing true and filling it through ModalContent with the
 * full-size share panel.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectFuncView

internal class VifModalBlock(private val ctx: SubjectFuncView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.Modal(true, ModalContent(ctx))
        
    }
}
