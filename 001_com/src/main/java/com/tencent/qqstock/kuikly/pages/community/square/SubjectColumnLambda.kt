/*
 * Builds the body of a subject column. Each step is a separate lambda object that holds the same
 * compose view: it applies attributes, adds a header, then a conditional branch and its
 * alternative.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.community.components.SubjectHeaderCompose as PagesSubjectHeaderCompose
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView
import com.tencent.qqstock.kuikly.feature.community.component.SubjectHeaderCompose

internal class SubjectColumnLambda(
    private val ctx: SubjectComposeView,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(SubjectColumnAttrLambda(ctx))
        it.PagesSubjectHeaderCompose(SubjectHeaderLambda(ctx))
        // The velse on the next line pairs with this vif, so keep the two adjacent and in this
        // order.
        it.vif(SubjectVifLambda(ctx), SubjectVifBodyLambda(ctx))
        it.velse(SubjectVelseLambda(ctx))
    }
}
