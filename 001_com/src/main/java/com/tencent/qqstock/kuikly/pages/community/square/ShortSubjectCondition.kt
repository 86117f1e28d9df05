/*
 * Fills an else-if branch with a short-subject view. ShortSubjectBlock is passed to
 * shortSubjectCompose, so the view gets its attributes and click handler from the turned item.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.shortSubjectCompose
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 短贴的条件分支（velseif）。
 */
class ShortSubjectCondition(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((ConditionView) -> Unit) {
    override fun invoke(velseif: ConditionView) {
        // Arguments go item first and then ctx, matching ShortSubjectBlock.
        velseif.shortSubjectCompose(com.tencent.qqstock.kuikly.pages.community.square.ShortSubjectBlock(turnBean, ctx))
    }
}
