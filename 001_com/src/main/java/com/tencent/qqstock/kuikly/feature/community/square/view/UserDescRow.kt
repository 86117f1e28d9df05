/*
 * Builds the description row: it applies VipContainerAttr, adds a VIP label when the item has a
 * VIP type, then adds the one-line description.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 用户简介行。
 */
internal class UserDescRow(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (DivView) -> Unit {
    override fun invoke(row: DivView) {
        row.attr(VipContainerAttr(ctx))
        // The VIP label is added before the description, so it comes first in the row, and only
        // when HasVipType holds.
        row.vif(HasVipType(item), VipLabelCondition(ctx))
        // 简介文本（最多1行）
        row.addText { UserDescText(item, ctx).invoke(this) }
    }
}
