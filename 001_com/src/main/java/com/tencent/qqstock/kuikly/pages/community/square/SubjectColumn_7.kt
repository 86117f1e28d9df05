package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.velse
import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

internal class SubjectColumn_7(
    private val ctx: SubjectComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(`$this`: ConditionView) {
                 // This vif starts one chain; the velseif and velse continue it, so only one
                 // branch renders.
                 `$this`.vif(SubjectColumn_7_1(ctx), SubjectColumn_7_2(ctx))
          
                 `$this`.velseif(SubjectColumn_7_3(ctx), SubjectColumn_7_4(ctx))
          
                 `$this`.velse(SubjectColumn_7_5(ctx))
    }
}
