/*
 * Fills the conditional list branch with one SquareFooterRefreshContent bound to the shared view.
 * SquareTabListBuilder pairs it with SquareConditionCheck.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareComposeView

/**
 * 条件成立时在列表底部添加底部刷新视图
 */

internal class SquareFooterVifBuilder(private val view : SquareComposeView) : (ConditionView) -> Unit{
    override fun invoke(conditionView: ConditionView) {
        conditionView.a(
            SquareFooterRefreshContent(view)
        )
    }
}
