/*
 * Returns true when the item's comment count is non-zero, so negative counts also pass.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

internal class CommentCondition(private val ctx: VideoItemView) : () -> Boolean {

    override fun invoke(): Boolean {
        return ctx.attr.yaoWenItemModel.comment_num != 0
    }
}
