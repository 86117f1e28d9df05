/*
 * Spaces recommended-user rows by giving every row except the last a density-scaled bottom margin,
 * so no gap trails the list.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.feature.community.square.view.RecommendFriendsView

/**
 * item布局样式
 */
internal class RecommendItemMarginAttr(
    private val index: Int,
    private val count: Int,
    private val ctx: RecommendFriendsView,
) : ((DivAttr) -> Unit) {
    override fun invoke(view: DivAttr) {
        // 非最后一个item，增添marginBottom
        if (index != count - 1) {
            view.marginBottom(ctx.scaleForDensity(20f))
        }
    }
}
