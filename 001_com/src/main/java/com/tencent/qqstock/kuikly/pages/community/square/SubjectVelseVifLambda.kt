/*
 * Adds the comments compose to the conditional view and passes the shared compose view into its
 * attribute setup.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView

import unnamed.SubjectCommentsCompose
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectVelseVifLambda(
    private val ctx: SubjectComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.SubjectCommentsCompose(SubjectCommentsComposeLambda(ctx))
    }
}
