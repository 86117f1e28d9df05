/*
 * Builds the user info column for one recommended user. It takes flex space through FlexOneAttr,
 * then stacks the name text, the description row and the fans/posts row. Each child gets the same
 * view and item.
 */
package com.tencent.qqstock.kuikly.feature.community.square.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addRow
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 用户信息列：昵称、简介、粉丝/帖子数据行。
 */
internal class UserInfoColumn(
    private val ctx: RecommendFriendsView,
    private val item: RecommendUserItem,
) : (DivView) -> Unit {
    override fun invoke(column: DivView) {
        column.attr(FlexOneAttr)
        // Children are added in this order, name, description, then fans row, and that order sets
        // how they are displayed.
        column.addText { RecommendUserNameText(ctx, item).invoke(this) }
        column.addRow(UserDescRow(ctx, item))
        column.addRow(FansRow(ctx, item))
    }
}
