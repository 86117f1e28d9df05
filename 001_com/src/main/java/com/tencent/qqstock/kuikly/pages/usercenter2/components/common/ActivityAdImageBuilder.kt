/*
 * Applies ActivityAdImageAttr, bound to the same context, as the attribute block of the activity
 * ad image view.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

/**
 * 活动广告图片构建器
 */
internal class ActivityAdImageBuilder(private val ctx: UserCenterMyWelfareTipsActivityCzd) : (com.tencent.kuikly.core.views.ImageView) -> Unit {
    override fun invoke(view: com.tencent.kuikly.core.views.ImageView) {
        // 设置活动广告图片属性
        view.attr(ActivityAdImageAttr(ctx))
    }
}
