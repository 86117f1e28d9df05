/*
 * Renders the image branch guarded by SubjectColumn_8. It adds one SubjectComposeImage view and
 * configures it through SubjectColumn_9_1.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_9(
    private val ctx: SubjectComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(`$this`: ConditionView) {
                 `$this`.SubjectComposeImage(SubjectColumn_9_1(ctx))
    }
}
