/*
 * Fills a conditional branch with an image view built through subjectImageCompose, whose setup
 * comes from SubjectImageBlock.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.community.model.SubjectItem
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 图片渲染的条件分支。
 */
class SubjectImageCondition(
    private val turnBean: SubjectItem,
    private val ctx: SubjectComposeView
) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        // subjectImageCompose is used without an import, so it resolves within this package.
        vif.subjectImageCompose(SubjectImageBlock(turnBean, ctx))
    }
}
