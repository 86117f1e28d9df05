/*
 * Builds the contents of one subject column in a DivView, handing every child builder the same
 * SubjectComposeView as ctx. It attaches an event handler first, then several conditional blocks,
 * and adds subjectFunc last.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn(
    private val ctx: SubjectComposeView,
) : (DivView) -> Unit {
    override fun invoke(`$this`: DivView) {
                 `$this`.event(SubjectColumn_1(ctx))
          
                 `$this`.vif(SubjectColumn_2(ctx), SubjectColumn_3(ctx))
          
                 `$this`.velseif(SubjectColumn_4(ctx), SubjectColumn_5(ctx))
          
                 `$this`.velseif(SubjectColumn_6(ctx), SubjectColumn_7(ctx))
          
                 `$this`.vif(SubjectColumn_8(ctx), SubjectColumn_9(ctx))
          
                 `$this`.vif(SubjectColumn_10(ctx), SubjectColumn_11(ctx))
          
                 `$this`.vif(SubjectColumn_12(ctx), SubjectColumn_13(ctx))
          
                 `$this`.vif(SubjectColumn_14(ctx), SubjectColumn_15(ctx))
          
                 `$this`.subjectFunc(SubjectColumn_16(ctx))
    }
}
