/*
 * Branch body for a condition view: adds a subject link whose setup runs SubjectLinkViewBuilder
 * and then SubjectLinkAttrSetup.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectLinkCondition(private val ctx: SubjectComposeView) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.subjectLink(SubjectLinkViewBuilder(ctx))
    }
}
