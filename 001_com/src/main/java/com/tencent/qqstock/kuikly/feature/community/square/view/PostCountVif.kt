/*
 * Content of the post-count condition: adds one text view styled by PostCountText.
 * FansOrPostSection runs it only when HasPostCount returns true.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 有帖子数时显示帖子数文本。
 */
internal class PostCountVif(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText { PostCountText(ctx, item).invoke(this) }
    }
}
