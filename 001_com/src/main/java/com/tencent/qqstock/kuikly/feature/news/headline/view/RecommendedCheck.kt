/*
 * Condition for the recommendation branch: true when the item's model has isRecommended set.
 */
package com.tencent.qqstock.kuikly.feature.news.headline.view

/** "猜你喜欢"推荐标识分支的条件（isRecommended）。 */
internal class RecommendedCheck(private val ctx: NewsItemView) : () -> Boolean {
    override fun invoke(): Boolean {
        return NewsItemView.attrOf(ctx).yaoWenItemModel.isRecommended
    }
}
