/*
 * Fills the inner view from the turn bean of the current subject item. It applies attributes, adds
 * a user header, and then adds several conditional blocks.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.pages.community.components.userHeader
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_7_4_1_3(
    private val ctx: SubjectComposeView,
) : (DivView) -> Unit {
    override fun invoke(`$this`: DivView) {
        // Both !! lookups throw unless state.subjectItem and its turnBean are set. turnBean is
        // read once here and passed directly to the child builders.
        val subjectItem = ctx.state.subjectItem!!
        val turnBean = subjectItem.turnBean!!
                 `$this`.attr(SubjectColumn_7_4_1_3_1(ctx))
          
                 `$this`.userHeader(SubjectColumn_7_4_1_3_2(turnBean))
          
                 // This vif and the velseif after it form one chain, so at most one of their
                 // bodies renders. The two vif calls that follow are each checked independently.
                 `$this`.vif(SubjectColumn_7_4_1_3_3(turnBean), SubjectColumn_7_4_1_3_4(ctx, turnBean))
          
                 `$this`.velseif(SubjectColumn_7_4_1_3_5(ctx, turnBean), SubjectColumn_7_4_1_3_6(turnBean, ctx))
          
                 `$this`.vif(SubjectColumn_7_4_1_3_7(turnBean), SubjectColumn_7_4_1_3_8(turnBean, ctx))
          
                 `$this`.vif(SubjectColumn_7_4_1_3_9(turnBean), SubjectColumn_7_4_1_3_10(ctx, turnBean))
    }
}
