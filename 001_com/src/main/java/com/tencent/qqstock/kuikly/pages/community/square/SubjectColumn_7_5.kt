/*
 * The velse branch of SubjectColumn_7's chain, which renders when neither earlier condition holds.
 * It adds one Row that SubjectColumn_7_5_1 configures.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.layout.Row
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_7_5(
    private val ctx: SubjectComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(`$this`: ConditionView) {
                 `$this`.Row(SubjectColumn_7_5_1(ctx))
    }
}
