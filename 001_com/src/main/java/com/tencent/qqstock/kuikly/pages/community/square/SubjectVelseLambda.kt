package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.shared.widget.Column

internal class SubjectVelseLambda(
    private val ctx: SubjectComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        com.tencent.qqstock.kuikly.shared.widget.Column(SubjectVelseColumnLambda(ctx))
        // The column is always added in the else branch; only the comments block depends on
        // SubjectVelseConditionLambda.
        it.vif(SubjectVelseConditionLambda(ctx), SubjectVelseVifLambda(ctx))
    }
}
