package com.tencent.qqstock.kuikly.feature.news.headline.view

/** 动图图标分支的显示条件：type 为 14，或 type 为 4 且 cont_type 为 5。 */
internal class ShowBadgeCheck(private val ctx: NewsItemView) : () -> Boolean {
    override fun invoke(): Boolean {
        // && binds tighter than ||, so type 14 always passes, while type 4 passes only with
        // cont_type 5.
        return NewsItemView.attrOf(ctx).yaoWenItemModel.type == 14 || NewsItemView.attrOf(ctx).yaoWenItemModel.type == 4 && NewsItemView.attrOf(ctx).yaoWenItemModel.cont_type == 5
    }
}
