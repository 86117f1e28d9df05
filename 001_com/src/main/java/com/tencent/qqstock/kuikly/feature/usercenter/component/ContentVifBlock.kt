/*
 * Fills a conditional container with one view built by ContentRowBlock, so the whole description
 * row shows or hides as a unit.
 */
package com.tencent.qqstock.kuikly.feature.usercenter.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ContentVifBlock(
    private val ctx: UserLoginHeaderView
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.View(ContentRowBlock(ctx))
    }
}
