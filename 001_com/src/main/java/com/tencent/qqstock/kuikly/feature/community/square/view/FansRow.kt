/*
 * Builds the fans/posts row: it applies the row layout first, then renders FansOrPostSection only
 * when the fans-count string is non-empty.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView

/**
 * 粉丝与帖子数据行。
 */
internal class FansRow(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(FansRowAttr(ctx))
        val hasFans: () -> Boolean = HasFansCount(ctx, item)
        // If hasFans is false the row has no children, but it keeps its height from FansRowAttr.
        row.vif(hasFans, FansOrPostSection(ctx, item))
    }
}
