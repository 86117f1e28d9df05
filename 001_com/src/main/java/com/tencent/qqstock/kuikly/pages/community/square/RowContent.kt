/*
 * Sets the row's attributes with RowAttr, then adds an if branch and an else-if branch, so at most
 * one of the two renders.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.velseif
import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.layout.RowAttr
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 生成 row 的内容：先设置 attr，再按条件选择 if / else if 分支。
 */
internal class RowContent(
    private val ctx: SubjectComposeView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.run {
            attr(RowAttr(ctx))

            // vif must come before velseif, which pairs with the preceding vif; RowFirstBranch
            // renders if RowFirstCondition holds, otherwise ElseIfBranch renders when
            // RowSecondCondition holds, otherwise neither renders.
            vif(RowFirstCondition(ctx), RowFirstBranch(ctx))

            velseif(RowSecondCondition(ctx), ElseIfBranch(ctx))
        }

    }
}
