/*
 * Builds the alternative branch: it adds a column, then a nested conditional whose body shows the
 * comments.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.qqstock.kuikly.widget.basic.addColumn
import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.layout.Column
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectVelseLambda(
    private val ctx: SubjectComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.addColumn(SubjectVelseColumnLambda(ctx))
        // New lambda instances are made on each call, and both share the same compose view
        // reference.
        it.vif(SubjectVelseConditionLambda(ctx), SubjectVelseVifLambda(ctx))
    }
}
