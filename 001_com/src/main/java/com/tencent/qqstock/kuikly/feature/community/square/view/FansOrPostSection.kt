/*
 * Content of the fans condition: always adds the fans-count text, then adds the post count only
 * when HasPostCount holds.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 显示粉丝数，有帖子数时再显示帖子数。
 */
internal class FansOrPostSection(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.addText { FansCountText(ctx, item).invoke(this) }
        // The post count sits inside the fans branch, so it appears only when the fans count is
        // also non-empty.
        vif.vif(HasPostCount(ctx, item), PostCountVif(ctx, item))
    }
}
